/*
 * Mutable holder for a user's name and id, either of which may be null.
 */
package unnamed;

public final class UserData {
    public String name;
    public String id;
}
