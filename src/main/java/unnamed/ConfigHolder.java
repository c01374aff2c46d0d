/*
 * Mutable settings record tied to an AppSettings owner, set after construction through its
 * protected fields.
 */
package unnamed;

final class ConfigHolder {

    final AppSettings owner;
    protected String key;
    protected String value;
    protected boolean enabled;
    protected int index;
    protected int count;

    public ConfigHolder(AppSettings owner) {
        this.owner = owner;
    }

}
