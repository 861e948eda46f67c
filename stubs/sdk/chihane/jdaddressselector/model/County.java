// Stand-in for the JDAddressSelector widget (chihane.jdaddressselector.model.County), which no Maven registry serves.
package chihane.jdaddressselector.model;

public class County {
    public String name;

    @Override
    public String toString() {
        return name;
    }
}
