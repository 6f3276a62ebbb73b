/*
 * Receives overlay events and forwards each one unchanged to the matching handler on the presenter
 * given at construction: errors, overlay opened and closed, leaving the application, clicks, loads
 * and impressions. It keeps no state besides that presenter.
 */
package unnamed;

final class ListenerForwarder
    implements OverlayListener
{

    ListenerForwarder(AdPresenter adpresenter)
    {
        presenter = adpresenter;
    }

    @Override
    public final void onError(AdError aderror)
    {
        presenter.handleError(aderror);
    }

    @Override
    public final void onOverlayClosed()
    {
        presenter.handleOverlayClosed();
    }

    @Override
    public final void onOverlayOpened()
    {
        presenter.handleOverlayOpened();
    }

    @Override
    public final void onLeftApplication()
    {
        presenter.handleLeftApplication();
    }

    @Override
    public final void onClicked()
    {
        presenter.handleClicked();
    }

    @Override
    public final void onLoaded()
    {
        presenter.handleLoaded();
    }

    @Override
    public final void onImpression()
    {
        presenter.handleImpression();
    }

    private final AdPresenter presenter;
}
