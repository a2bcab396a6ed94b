/*
 * Plain mutable holder of a name, an item list and a value, with status starting at -1.
 */
package analytics.sdk.model;

import java.util.List;

public final class ReportConfig {
    public String name;
    public List<String> items;
    public String value;
    public int status = -1;
}
