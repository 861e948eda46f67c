/*
 * Handles the upgrade check response for the loading screen. The parser supplies a splash image
 * that is passed to downloadApk, the upgrade info stored on Loading, and a status that picks the
 * next step.
 */
package com.selnovia.any.go.user.ui;

import com.selnovia.any.go.user.parser.config.UpgradeParser;
import org.cj.BaseAppCompatFragmentActivity;

class LoadingResponseCallback extends BaseAppCompatFragmentActivity.ResponseHandler {
    final Loading loading;

    LoadingResponseCallback(Loading loading) {
        // The qualified super call is needed because ResponseHandler is an inner class of the
        // activity base, so it is tied to this Loading instance.
        loading.super();
        this.loading = loading;
    }

    @Override
    public void handleResponse(String response) throws Exception {
        super.handleResponse(response);

        UpgradeParser parser = new UpgradeParser();

        parser.parse(response);
        loading.downloadApk(parser.getSplashImage());
        // versionInfo is stored before the switch, so it is already in place when a confirmed
        // update dialog hands it to LoginHelper.
        loading.versionInfo = parser.getUpgradeInfo();

        // Status 0 goes straight to checkRsaVersion, 1 and 2 both show the update dialog, and any
        // other status does nothing further.
        switch (parser.status) {
        case 0 :
            loading.checkRsaVersion(parser.getRsa1Data(), parser.getRsa2Data());

            break;

        case 1 :
            loading.showUpdateDialog(parser.getRsa1Data(), parser.getRsa2Data());

            break;

        case 2 :
            loading.showUpdateDialog(parser.getRsa1Data(), parser.getRsa2Data());

            break;
        }
    }

    @Override
    public void handleFailure(Throwable error) {
        super.handleFailure(error);
        // On failure checkUpdate runs again, the same step LoadingHandler takes for what 1003.
        loading.checkUpdate();
    }
}
