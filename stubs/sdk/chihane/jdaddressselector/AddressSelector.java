// Stand-in for the JDAddressSelector widget (chihane.jdaddressselector.AddressSelector), which no Maven
// registry serves. The picker itself is BottomDialog.
package chihane.jdaddressselector;

import chihane.jdaddressselector.model.City;
import chihane.jdaddressselector.model.County;
import chihane.jdaddressselector.model.Province;
import chihane.jdaddressselector.model.Street;

public class AddressSelector {
    public interface OnAddressSelectedListener {
        void onAddressSelected(Province province, City city, County county, Street street);
    }
}
