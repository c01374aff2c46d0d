/*
 * Plain data holder for an upload response, with one raw HashMap of form fields for each kind of
 * file posted.
 */
package unnamed;

import java.util.HashMap;

/**
 * The server's answer to ADD_FILE: the new entry, where to post its files and the form fields to
 * post with each of them.
 */
public final class UploadTicket {
    public FileEntry file;
    public String postUrl;
    public HashMap filePostData;
    public HashMap previewPostData;
    public HashMap thumbPostData;
}
