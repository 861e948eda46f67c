// Stand-in for the JDAddressSelector widget (chihane.jdaddressselector.model.Street), which no Maven registry serves.
package chihane.jdaddressselector.model;

public class Street {
    public String name;

    @Override
    public String toString() {
        return name;
    }
}
