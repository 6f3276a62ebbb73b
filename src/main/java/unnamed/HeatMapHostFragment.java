/*
 * Shows either the heat map at view 0 or a tapped stock's detail quote at view 100 inside
 * continer_heatMap, and stores a toolbar taken from the layout. currentView and symbol drive
 * showView; onSaveInstanceState writes them, and restoreViewState reads them back on recreation.
 * Taps reach onValueChanged and go through setSymbol.
 */
package unnamed;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class HeatMapHostFragment extends BaseHostFragment implements ValueChangeListener {

    private PollingFragment heatMapFragment;


    @Override
    public void restoreState(Bundle savedInstanceState) {
        // Gives an empty string, not null, for a missing SYMBOL.
        this.symbol = savedInstanceState.getString("SYMBOL", "");
    }


    @Override
    public void setSymbol(String symbol) {
        // Storing 100 lets a recreated host reopen the detail quote through showView case 100.
        this.currentView = 100; // detail quote
        this.symbol = symbol;
        String tag = "HeatMap";
        this.showFragment(symbol, R.id.continer_heatMap, tag);
    }


    @Override
    public void showView(int viewId) {
        switch (viewId) {
            // Hands off to setSymbol with the stored symbol, which sets currentView to 100 again.
            case 100: // detail quote
                this.currentView = viewId;
                this.setSymbol(this.symbol);
                break;
            case 0: // heat map
                this.currentView = viewId;
                this.heatMapFragment = (PollingFragment) getChildFragmentManager().findFragmentByTag("HeatMap");

                // A map that the manager restored under the tag HeatMap is reused; a new map is
                // built from a fresh MarketTreeBuilder root only when none is found.
                if (heatMapFragment == null) {
                    this.heatMapFragment = new HeatmapFragment(this,this.getActivity(),new MarketTreeBuilder().getRoot(),1,this);
                }

                // Each switch to the map adds a back-stack entry named HeatMap.
                getChildFragmentManager().beginTransaction().replace(R.id.continer_heatMap, heatMapFragment, "HeatMap").addToBackStack("HeatMap").commit();
                break;
            default:
                return;
        }
    }


    @Override
    public void prepareArguments(Bundle savedInstanceState) {
        // Passes the bundle straight to the inherited refreshData.
        refreshData(savedInstanceState);
    }

    @Override
    protected void restoreViewState(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            Bundle extras = getArguments();
            if (extras != null)
            {
                this.symbol = extras.getString("SYMBOL");
            }

            this.currentView = 0; // heat map
        } else {
            // getInt yields 0, the heat map, when VIEW is missing.
            this.currentView = savedInstanceState.getInt("VIEW");
            this.symbol = savedInstanceState.getString("SYMBOL");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.host_heat_map, container, false);
        this.toolbar = (Toolbar)v.findViewById(R.id.inner_toolbar);
        restoreViewState(savedInstanceState);
        showView(currentView);
        return v;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putInt("VIEW", this.currentView);
        outState.putString("SYMBOL", this.symbol);
    }

    /**
     * A tapped heat map region shows its stock's detail quote.
     */
    @Override
    public void onValueChanged(String name, int newValue) {
        // newValue plays no part; the tapped name becomes the symbol.
        setSymbol(name);
    }
}
