/*
 * Shows the launcher's app list from HomeActivity.apps in a searchable ListView and returns the
 * tapped app's position to the caller. Typing in the search field replaces the applications field
 * with a prefix-filtered copy and refreshes the adapter, whose getCount and getView read that
 * field directly. A tap looks up the tapped row's package in HomeActivity.apps, puts its index in
 * the "index" extra with result code 5588, and finishes. onCreate must run loadListView before
 * addClickListener, since addClickListener uses the list that loadListView finds.
 */
package lanrotix.ilauncher;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class ActivityAppsList extends Activity {

    private List<AppDetail> apps;
    private ListView list;
    ArrayAdapter<AppDetail> adapter;
    private PackageManager manager;
    /**
     * The list currently on screen; each search change reassigns it rather than editing it in
     * place.
     */
    private List<AppDetail> applications;
    private EditText searchBar;
    public int currentAppIndex;

    private void addClickListener() {
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Stays 0 when the row has no tag or no package matches; if two entries share a
                // package, the last match wins.
                int appIndex = 0;
                if (((AppDetail) view.getTag())!=null){
                    for (int j = 0; j < HomeActivity.apps.size(); j++){
                        if (((AppDetail) view.getTag()).packageName.equals(HomeActivity.apps.get(j).packageName)) appIndex = j;
                    }
                }

                Intent intent = new Intent();
                intent.putExtra("index", appIndex);
                // The caller tells this reply apart by code 5588 and reads the position from the
                // "index" extra.
                setResult(5588, intent);
                finish();
            }
        });
    }

    private void getFilteredList(String text) {

        List<AppDetail> filteredAppsList = new ArrayList<AppDetail>();
        applications = new ArrayList<AppDetail>();
        for (int i = 0; i < HomeActivity.apps.size(); i++) {
            // Case-insensitive prefix match on the label, so "ca" keeps "Camera" but not "Pocket
            // Casts".
            if (HomeActivity.apps.get(i).appName.toString().toLowerCase().startsWith(text.toLowerCase())) {
                filteredAppsList.add(HomeActivity.apps.get(i));
            }
        }
        applications = filteredAppsList;
        adapter.notifyDataSetChanged();
    }

    private void loadApps() {
        manager = getPackageManager();
        apps = HomeActivity.apps;
    }

    private void loadListView() {
        searchBar = findViewById(R.id.search_field);

        searchBar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Empty text restores the full list instead of filtering it.
                if (s.toString().equals("")) {
                    applications = HomeActivity.apps;
                    adapter.notifyDataSetChanged();

                } else {
                    // Call filtered list
                    getFilteredList(s.toString());
                }
            }

        });

        list = findViewById(R.id.apps_list);

        applications = HomeActivity.apps;

        adapter = new ArrayAdapter<AppDetail>(this, R.layout.list_item, applications) {
            @Override
            public int getCount() {
                // The count comes from applications rather than from the list given to the super
                // constructor, so reassigning the field changes what is shown.
                return applications.size();
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses a recycled row and inflates a new one only when none is passed in.
                if (convertView == null) {
                    convertView = getLayoutInflater().inflate(R.layout.list_item, null);
                }

                ImageView appIcon = convertView.findViewById(R.id.item_app_icon);
                appIcon.setImageDrawable(applications.get(position).icon);

                TextView appLabel = convertView.findViewById(R.id.item_app_label);
                appLabel.setText(applications.get(position).appName);

                TextView appName = convertView.findViewById(R.id.item_app_name);
                appName.setText(applications.get(position).packageName);

                // The tag carries the AppDetail so the click listener can read its package name.
                convertView.setTag(applications.get(position));

                return convertView;
            }
        };

        list.setAdapter(adapter);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_screen_4);
        loadApps();
        loadListView();
        addClickListener();
    }
}
