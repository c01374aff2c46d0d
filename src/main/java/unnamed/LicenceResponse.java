/*
 * Parsed server reply. success tells which fields apply: the licence fields when true, only
 * errorMessage when false.
 */
package unnamed;

import java.util.Date;

public final class LicenceResponse {

    public boolean success;
    public String errorMessage;

    public String licenceCode;
    public String transactionId;
    public String ownerName;
    public String message;
    public boolean disabled;
    public Date createDate;
    public Date verificationDate;

}
