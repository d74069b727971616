package lanrotix.ilauncher;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * One home page (pager pages 1..n): the apps of HomeActivity.appsList.get(index) as an icon grid.
 * A long press on an icon enters edit mode, where every icon shows a delete badge and a tap asks
 * to uninstall that app.
 */
public class HomeFragmentNew extends Fragment implements GridViewLongPress {

    private static final String ARG_INDEX = "index";

    public static boolean isEditableMode = false;

    private boolean editable;
    private List<AppDetail> pageApps;
    private ArrayAdapter<AppDetail> adapter;

    public static HomeFragmentNew create(int index) {
        HomeFragmentNew fragment = new HomeFragmentNew();
        Bundle args = new Bundle();
        args.putInt(ARG_INDEX, index);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GridView grid = (GridView) inflater.inflate(R.layout.fragment_home, container, false);
        pageApps = HomeActivity.appsList.get(getArguments().getInt(ARG_INDEX));

        adapter = new ArrayAdapter<AppDetail>(getActivity(), R.layout.item_grid, pageApps) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View rowView = convertView;
                if (rowView == null) {
                    rowView = getLayoutInflater().inflate(R.layout.item_grid, parent, false);
                }
                ((ImageView) rowView.findViewById(R.id.item_img)).setImageDrawable(pageApps.get(position).icon);
                ((TextView) rowView.findViewById(R.id.item_title)).setText(pageApps.get(position).appName);
                rowView.findViewById(R.id.item_delete).setVisibility(editable ? View.VISIBLE : View.GONE);
                return rowView;
            }
        };
        grid.setAdapter(adapter);

        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String packageName = pageApps.get(position).packageName.toString();
                if (isEditableMode) {
                    // The same request as the drawer's long press, so HomeActivity reloads on
                    // RESULT_OK.
                    Intent intent = new Intent(Intent.ACTION_UNINSTALL_PACKAGE);
                    intent.setData(Uri.parse("package:" + packageName));
                    intent.putExtra(Intent.EXTRA_RETURN_RESULT, true);
                    getActivity().startActivityForResult(intent, HomeActivity.UNINSTALL_REQUEST_CODE);
                    return;
                }
                try {
                    startActivity(getActivity().getPackageManager().getLaunchIntentForPackage(packageName));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        grid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                OnLongPress(view);
                return true;
            }
        });
        return grid;
    }

    /**
     * A long press on an icon enters edit mode on this page.
     */
    @Override
    public void OnLongPress(View v) {
        isEditableMode = true;
        setData(true, true);
    }

    /**
     * Sets whether this page shows its delete badges, and redraws the grid when refresh is true.
     */
    public void setData(boolean editable, boolean refresh) {
        this.editable = editable;
        if (refresh && adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
