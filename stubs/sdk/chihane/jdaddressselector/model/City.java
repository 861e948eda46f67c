// Stand-in for the JDAddressSelector widget (chihane.jdaddressselector.model.City), which no Maven registry serves.
package chihane.jdaddressselector.model;

public class City {
    public String name;

    @Override
    public String toString() {
        return name;
    }
}
