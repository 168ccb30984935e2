/*
 * Turns the three outcomes of the save-team request into view events posted through
 * ChooseCaptainPresenter. Success posts CompletedEvent, a server error posts ErrorEvent with the
 * reply's bizCode, and a failed call posts ErrorEvent with -1.
 */
package captain;

import com.dorrimex.fantasy.activities.ChooseCapActivity;
import com.dorrimex.fantasy.api.BaseResponse;
import com.dorrimex.fantasy.api.data.MyTeam;

import mvp.CompletedEvent;
import mvp.ErrorEvent;
import network.ApiCallback;

/** The saved team: the page is told it is done, or the error's code. */
public class CreateTeamCallback extends ApiCallback<MyTeam> {
    private final ChooseCaptainPresenter presenter;

    public CreateTeamCallback(ChooseCaptainPresenter presenter, ChooseCapActivity activity) {
        super(activity);
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(MyTeam team) {
        presenter.post(new CompletedEvent());
    }

    @Override
    public void onResponseError(BaseResponse response) {
        presenter.post(new ErrorEvent(response.bizCode));
    }

    @Override
    public void onFailure(Throwable t) {
        // -1 tells the page that the call itself failed, as opposed to a code sent by the server.
        presenter.post(new ErrorEvent(-1));
    }
}
