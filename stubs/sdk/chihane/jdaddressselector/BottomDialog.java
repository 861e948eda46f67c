// Stand-in for the JDAddressSelector widget (chihane.jdaddressselector.BottomDialog): a dialog that lists
// the app's AddressProvider level by level (province, city, county) and reports the choice. A level with
// no entries ends the choice there, its place and the ones below it null; the street is always null.
package chihane.jdaddressselector;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import chihane.jdaddressselector.model.City;
import chihane.jdaddressselector.model.County;
import chihane.jdaddressselector.model.Province;

import java.util.List;

public class BottomDialog extends Dialog implements AdapterView.OnItemClickListener {
    private final ArrayAdapter<Object> adapter;
    private AddressProvider provider;
    private AddressSelector.OnAddressSelectedListener listener;
    private Province province;
    private City city;

    public BottomDialog(Context context) {
        super(context);
        ListView list = new ListView(context);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        setContentView(list);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    public void setOnAddressSelectedListener(AddressSelector.OnAddressSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        province = null;
        city = null;
        showLevel(provider().provideProvinces());
        super.show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = adapter.getItem(position);
        if (item instanceof Province) {
            province = (Province) item;
            if (showLevel(provider.provideCitiesWith(province))) return;
        } else if (item instanceof City) {
            city = (City) item;
            if (showLevel(provider.provideCountiesWith(city))) return;
        }
        listener.onAddressSelected(province, city, item instanceof County ? (County) item : null, null);
    }

    private boolean showLevel(List<?> items) {
        adapter.clear();
        adapter.addAll(items);
        return !items.isEmpty();
    }

    private AddressProvider provider() {
        if (provider == null) {
            try {
                Context context = getContext();
                String name = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                        PackageManager.GET_META_DATA).metaData.getString(AddressProvider.class.getName());
                provider = (AddressProvider) Class.forName(name).getConstructor().newInstance();
            } catch (Exception e) {
                throw new IllegalStateException("no AddressProvider named in the manifest", e);
            }
        }
        return provider;
    }
}
