// Stand-in for the JDAddressSelector widget (chihane.jdaddressselector.model.Province), which no Maven registry serves.
package chihane.jdaddressselector.model;

public class Province {
    public String name;

    @Override
    public String toString() {
        return name;
    }
}
