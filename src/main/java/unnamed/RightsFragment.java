/*
 * The page keeps its own copy of the rights and a confirmed flag that controls taps. loadContent
 * reads the portfolio id and calls refreshRights, which makes the page RightsManager's callback
 * and requests all rights with "*". onLoaded or onEmpty then copies the result, sets confirmed and
 * redraws through refreshData. A tap asks for a quantity, builds a NestedMessage from the right,
 * clears confirmed and submits it. onReply shows the server's text with a listener chosen by
 * whether the reply carries children. Every callback touches the UI only through runOnPage.
 */
package unnamed;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The rights subscription page: the rights of the portfolio (PortfolioID) from RightsManager
 * (10,21); tapping a right asks for a quantity and subscribes (13,17), and the server's reply is
 * shown in a dialog.
 */
public class RightsFragment extends TradingPageFragment implements RightsCallback {

    /**
     * The page's own copy of the rights; RightsManager.getRights() is the manager's live list.
     */
    ArrayList<NestedMessage> rights = new ArrayList<>();
    /**
     * False from a subscription until the refreshed list arrives; the list takes no taps meanwhile.
     */
    private boolean confirmed = true;
    private String portfolioId;
    private ListView list;
    private TextView empty;

    public RightsFragment(FragmentListener listener) {
        super(listener);
    }

    @Override
    protected RequestDispatcher dispatcher() {
        return RightsManager.getInstance();
    }

    @Override
    protected void setupView(View view, Bundle savedInstanceState) {
        list = (ListView) view.findViewById(R.id.rights_list);
        empty = (TextView) view.findViewById(R.id.rights_empty);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Taps are ignored while a subscription is pending, in addition to the list being
                // disabled in bindData.
                if (confirmed) {
                    askQuantity(rights.get(position));
                }
            }
        });
        // The page registers as a listener before loadContent sends the first request.
        RightsManager.getInstance().addListener(this);
        loadContent(getArguments());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_rights;
    }

    @Override
    protected void bindData(Bundle savedInstanceState) {
        ArrayList<String> rows = new ArrayList<>();
        for (NestedMessage right : rights) {
            // For example, kind K, label L and sequence 1 of 3 give "K (L)  1/3 @ ", followed by
            // the amount with 2 decimals and RightsManager's text for the right's depth.
            rows.add(right.getKind() + " (" + right.getLabel() + ")  " + right.getSequence() + "/" + right.getTotalSize()
                    + " @ " + TradeUtils.formatAmount(right.getAmount(), 2, getActivity()) + "  "
                    + RightsManager.getInstance().getRightsText(right.getDepth()));
        }
        // A new adapter is built on each bind, so every row is rebuilt from the page's copy of
        // rights.
        list.setAdapter(new ArrayAdapter<>(getActivity(), R.layout.item_right, rows));
        // The list is disabled between a submission and the next rights reply.
        list.setEnabled(confirmed);
        empty.setVisibility(rights.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void loadContent(Bundle savedInstanceState) {
        // A null bundle leaves portfolioId as it was, so the refresh reuses the last id, which is
        // null on first use.
        if (savedInstanceState != null) {
            portfolioId = savedInstanceState.getString("PortfolioID");
        }
        refreshRights();
    }

    void setConfirmed(boolean confirmed) {
        this.confirmed = confirmed;
        // Every change of the flag redraws, so the list's enabled state always follows confirmed.
        refreshData(null);
    }

    /**
     * Asks the server for the rights list again; onLoaded or onEmpty follows.
     */
    void refreshRights() {
        // The callback is set before the request so that the reply's onLoaded or onEmpty reaches
        // this page.
        RightsManager.getInstance().setCallback(this);
        RightsManager.getInstance().requestRights("*", portfolioId);
    }

    private void askQuantity(final NestedMessage right) {
        final EditText quantity = new EditText(getActivity());
        quantity.setInputType(InputType.TYPE_CLASS_NUMBER);
        new AlertDialog.Builder(getActivity()).setTitle(R.string.rights_subscription)
                .setMessage(right.getKind() + " @ " + TradeUtils.formatAmount(right.getAmount(), 2, getActivity()))
                .setView(quantity)
                .setPositiveButton(R.string.rights_subscribe, new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(android.content.DialogInterface dialog, int which) {
                        // Empty text counts as 0. Like any count of 0 or less, it shows the
                        // invalid-quantity dialog and submits nothing.
                        long count = quantity.getText().length() > 0 ? Long.parseLong(quantity.getText().toString()) : 0;
                        if (count <= 0) {
                            new AlertDialog.Builder(getActivity()).setMessage(R.string.rights_invalid_quantity)
                                    .setPositiveButton(android.R.string.ok, new InvalidQuantityOkListener(RightsFragment.this)).show();
                            return;
                        }
                        NestedMessage request = new NestedMessage();
                        // The request names the right by its timestamp as a string and carries the
                        // right's own amount.
                        request.setGroupId(String.valueOf(right.getTimestamp()));
                        request.setCount(count);
                        request.setAmount(right.getAmount());
                        // Confirmed is cleared before submitting, so the list takes no taps while
                        // the reply is pending.
                        setConfirmed(false);
                        RightsManager.getInstance().submitRight(request);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null).show();
    }

    @Override
    public void onLoaded() {
        runOnPage(new Runnable() {
            @Override
            public void run() {
                // A copy is taken so that later changes to the manager's list do not change the
                // rows until the next load.
                rights = new ArrayList<>(RightsManager.getInstance().getRights());
                setConfirmed(true);
            }
        });
    }

    @Override
    public void onEmpty() {
        runOnPage(new Runnable() {
            @Override
            public void run() {
                // The list is emptied and re-enabled before the dialog saying there are no rights
                // is shown.
                rights = new ArrayList<>();
                setConfirmed(true);
                new AlertDialog.Builder(getActivity()).setMessage(R.string.rights_none)
                        .setPositiveButton(android.R.string.ok, new NoRightsOkListener(RightsFragment.this)).show();
            }
        });
    }

    /**
     * The reply to a subscription (13,117): its text (tag 108) in a dialog; a reply carrying the
     * right refreshes the list.
     */
    @Override
    protected void onReply(ResponseEnvelope envelope) {
        Encodable[] items = envelope.getItems();
        // Only replies to request 13 that have at least one item are handled; all others are
        // ignored.
        if (envelope.getHeader().getRequestId() != 13 || items == null || items.length == 0) {
            return;
        }
        // The first item's tag is the text shown to the user.
        final String text = ((NestedMessage) items[0]).getTag();
        // A reply that carries the right changed it (or may have): the list is fetched again.
        final boolean accepted = ((NestedMessage) items[0]).getChildren().size() > 0;
        runOnPage(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setMessage(text);
                // A reply with children gets the accepted listener. Any other reply gets the
                // rejected one, which only re-enables the list.
                if (accepted) {
                    builder.setPositiveButton(android.R.string.ok, new AcceptedRightReplyListener(RightsFragment.this));
                } else {
                    builder.setPositiveButton(android.R.string.ok, new RejectedRightReplyListener(RightsFragment.this));
                }
                builder.show();
            }
        });
    }
}
