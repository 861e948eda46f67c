// Stand-in for the JDAddressSelector widget (chihane.jdaddressselector.BottomDialog): a dialog that lists
// the widget's own regions level by level (province, city, county) and reports the choice; the street is
// always null. The widget ships a nationwide region database; this stand-in ships a few regions.
package chihane.jdaddressselector;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import chihane.jdaddressselector.model.City;
import chihane.jdaddressselector.model.County;
import chihane.jdaddressselector.model.Province;

public class BottomDialog extends Dialog implements AdapterView.OnItemClickListener {
    /** Province, city, then the city's counties. */
    private static final String[][] REGIONS = {
            {"浙江省", "杭州市", "西湖区", "上城区"},
            {"浙江省", "宁波市", "海曙区", "鄞州区"},
            {"上海市", "上海市", "黄浦区", "徐汇区"},
    };
    private final ArrayAdapter<Object> adapter;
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
        adapter.clear();
        for (String[] region : REGIONS) {
            if (adapter.getCount() == 0 || !adapter.getItem(adapter.getCount() - 1).toString().equals(region[0])) {
                Province p = new Province();
                p.name = region[0];
                adapter.add(p);
            }
        }
        super.show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = adapter.getItem(position);
        adapter.clear();
        if (item instanceof Province) {
            province = (Province) item;
            for (String[] region : REGIONS) {
                if (region[0].equals(province.name)) {
                    City c = new City();
                    c.name = region[1];
                    adapter.add(c);
                }
            }
        } else if (item instanceof City) {
            city = (City) item;
            for (String[] region : REGIONS) {
                for (int i = 2; region[0].equals(province.name) && region[1].equals(city.name) && i < region.length; i++) {
                    County c = new County();
                    c.name = region[i];
                    adapter.add(c);
                }
            }
        } else {
            listener.onAddressSelected(province, city, (County) item, null);
        }
    }
}
