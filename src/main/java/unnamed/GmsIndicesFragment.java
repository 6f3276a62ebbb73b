/*
 * Lists stock index groups in an expandable list with every group opened, and subscribes their
 * stocks when polling starts. bindData builds an ordered map from group id to stock collection,
 * using the gms_order resource when it has entries and the price manager's own group map
 * otherwise. The adapter, the group-name list and onPollStart all read that one map. setupView
 * must run before bindData, because bindData sets the adapter on the list that setupView looks up.
 * onPoll only redraws.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;

import net.pelnotix.android.pricemix.shared.businessentities.Stock;
import net.pelnotix.androidtab.core.CollectionBase;

public class GmsIndicesFragment extends PollingFragment {


    private ArrayList<String> groupNames;
    private LinkedHashMap<String, CollectionBase<Stock>> stocksByGroup;
    private GmsIndicesAdapter adapter;
    private ExpandableListView indicesList;

    @Override
    protected void bindData(Bundle savedInstanceState) {

        // Copied into a mutable list so the ids can be iterated in resource order.
        ArrayList<String> groupIds = new ArrayList<>(Arrays.asList(getActivity().getResources().getStringArray(R.array.gms_order)));

        // With ids configured, the map follows their order; an id with no group in the manager
        // maps to null but still becomes a group.
        if (groupIds.size() > 0) {
            stocksByGroup = new LinkedHashMap<String, CollectionBase<Stock>>();

            for (String groupId : groupIds) {
                stocksByGroup.put(groupId, PriceDataManager.getInstance().getGmsGroups().get(groupId));
            }

        } else {
            // With no configured order, the manager's map instance is used directly, in its own
            // key order.
            stocksByGroup = PriceDataManager.getInstance().getGmsGroups();
        }
        groupNames = new ArrayList<String>(stocksByGroup.keySet());
        adapter = new GmsIndicesAdapter(getActivity(), stocksByGroup);

        indicesList.setAdapter(adapter);
        // Expands every group so all indices show without the user opening them.
        for (int i = 0; i < groupNames.size(); i++) {
            indicesList.expandGroup(i);
        }
    }


    @Override
    public void loadContent(Bundle savedInstanceState) {

    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_gms_indices;
    }

    @Override
    protected void setupView(View v, Bundle savedInstanceState) {
        indicesList = (ExpandableListView) v.findViewById(R.id.lv_gms_indicies);

    }


    @Override
    public void refreshData(Bundle data) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(getLayoutId(), container, false);
        setupView(v, savedInstanceState);
        bindData(savedInstanceState);
        return v;

    }


    @Override
    protected void onPoll() {
        // No data is reloaded; the adapter redraws from the same stock collections.
        adapter.notifyDataSetChanged();
        super.onPoll();
    }

    @Override
    protected void onPollStop() {
        super.onPollStop();
    }


    @Override
    protected void onPollStart() {
        // The null check covers a poll start before bindData has built the map; null groups and
        // null stocks are skipped.
        if (stocksByGroup != null) {
            for (String gid : groupNames) {
                CollectionBase<Stock> cb = stocksByGroup.get(gid);
                if (cb != null) {
                    for (Stock s : cb) {
                        if (s != null)
                            PriceDataManager.getInstance().subscribeStock(s.exchange, s.symbol, s.marketType);

                    }

                }
            }
        }
        super.onPollStart();
    }


}
