/*
 * When invoked, binds the holder's ad view through a new ViewBinder built from the presenter's
 * context and that ad view's underlying view.
 */
package unnamed;

final class ViewAttachAction
    implements ActionCallback
{

    ViewAttachAction(AdPresenter adpresenter, AdViewHolder adviewholder)
    {
        presenter = adpresenter;
        holder = adviewholder;
    }

    @Override
    public final void invoke()
    {
        AdPresenter adpresenter = presenter;
        AdViewHolder adviewholder = holder;
        new ViewBinder(adpresenter.adState.context, adviewholder.adView.getView()).bind(adviewholder.adView);
    }

    private final AdPresenter presenter;
    private final AdViewHolder holder;
}
