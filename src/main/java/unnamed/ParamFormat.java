/*
 * Formatting options for one parameter: prefix, suffix and value text, flags for encoding,
 * trimming and upper case, and a separator. By default all flags are off and the separator is an
 * underscore.
 */
package unnamed;

public final class ParamFormat {
  public String prefix;
  public String suffix;
  public String value;
  public boolean encoded;
  public boolean trimmed;
  public boolean upper;
  public String separator;
  
  public ParamFormat() {
    this.encoded = false;
    this.trimmed = false;
    this.upper = false;
    this.separator = "_";
  }
}
