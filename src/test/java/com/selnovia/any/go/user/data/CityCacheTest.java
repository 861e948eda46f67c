/*
 * Saves two cities through CityCache into the CacheDatabase provider and reads them back by name,
 * checking the id, the first county, the total count, and that an unknown name still yields a
 * Store.
 */
package com.selnovia.any.go.user.data;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.selnovia.any.go.user.model.Store;
import com.selnovia.any.go.user.model.StoreService;

import org.cj.MyApplication;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/**
 * Cities saved in the cache database come back whole, found by their name.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class CityCacheTest {

	@Test
	public void savedCitiesAreFoundByName() {
		// Registered under the app's package name as authority before any CityCache call.
		Robolectric.setupContentProvider(CacheDatabase.class, "com.selnovia.any.go.user");
		Context context = RuntimeEnvironment.getApplication();
		ArrayList<Store> cities = new ArrayList<Store>();
		cities.add(city("10", "北京", "朝阳"));
		cities.add(city("20", "上海", "浦东"));
		CityCache.saveAll(context, cities);

		Store found = CityCache.findByName(context, "上海");
		assertEquals("20", found.getId());
		assertEquals("浦东", found.getServices().get(0).getIcon());
		assertEquals(2, CityCache.loadAll(context).size());
		// A city that was never saved comes back as a Store with an empty id, not as null.
		assertEquals("", CityCache.findByName(context, "广州").getId());
	}

	/**
	 * Fills the fields the way this test reads them back: the id goes into name, the city name
	 * into address, the county into the first service's icon.
	 */
	static Store city(String id, String name, String county) {
		Store city = new Store();
		city.setName(id);
		city.setAddress(name);
		StoreService service = new StoreService();
		service.setIcon(county);
		city.getServices().add(service);
		return city;
	}
}
