/*
 * Locally stored licence state, persisted field by field by LicenceStore; lastSynced is kept
 * alongside the fields that come from the server.
 */
package unnamed;

import java.util.Date;

public final class LicenceInfo {

    public LicenceState state;
    public String licenceCode;
    public String transactionId;
    public String message;
    public String ownerName;
    public Date verificationDate;
    public Date createDate;

    public Date lastSynced;

}
