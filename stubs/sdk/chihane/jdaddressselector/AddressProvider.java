// Stand-in for the JDAddressSelector widget (chihane.jdaddressselector.AddressProvider): where the picker
// takes its lists from. The app names its own provider class in its manifest, in a <meta-data> whose
// name is this interface's name and whose value is the class (it needs a public no-argument constructor).
package chihane.jdaddressselector;

import chihane.jdaddressselector.model.City;
import chihane.jdaddressselector.model.County;
import chihane.jdaddressselector.model.Province;

import java.util.List;

public interface AddressProvider {
    List<Province> provideProvinces();

    List<City> provideCitiesWith(Province province);

    List<County> provideCountiesWith(City city);
}
