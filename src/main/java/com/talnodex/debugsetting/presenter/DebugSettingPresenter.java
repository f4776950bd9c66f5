/*
 * Drives the server and account settings screen. The constructor loads a fresh DebugSettingState
 * and pushes every value to the view. User selections become state changes that are mirrored back
 * to the view. On save, the possibly hand-edited URLs are copied from the view into the state
 * before it is persisted; then login data is cleared, the screen closes and a restart hint is
 * shown.
 */
package com.talnodex.debugsetting.presenter;

import com.talnodex.StringResources;
import com.talnodex.debugsetting.model.DebugSettingState;
import com.talnodex.debugsetting.model.DefaultDebugSettings;
import com.talnodex.debugsetting.model.DebugSettings;
import com.talnodex.debugsetting.view.TestServerUrlView;
import com.talnodex.waiqin.R;

public class DebugSettingPresenter {

    private final TestServerUrlView view;

    private final DebugSettingState state;

    public DebugSettingPresenter(TestServerUrlView view) {
        this.view = view;
        this.state = new DebugSettingState();

        loadState();
    }

    public void back() {
        view.back();
    }

    private void loadState() {
        state.load();
        view.selectServer(state.getServerId());
        view.setServerUrl(state.getServerUrl());
        view.selectH5Server(state.getH5ServerId());
        view.setH5ServerUrl(state.getH5ServerUrl());
        view.setImAccountState(state.getImAccountId());
        view.setTarSwitch(state.isTarCacheEnable());
    }

    public void selectServer(int serverId) {
        // Out-of-range ids are dropped without feedback; with three servers only 0, 1 and 2 are
        // accepted.
        if (serverId >= 0 && serverId < DebugSettings.serverUrls.length) {
            state.setServerId(serverId);
            view.selectServer(serverId);
            view.setServerUrl(state.getServerUrl());
        }
    }

    public void selectH5Server(int h5ServerId) {
        if (h5ServerId >= 0 && h5ServerId < DebugSettings.h5ServerUrls.length) {
            state.setH5ServerId(h5ServerId);
            view.selectH5Server(h5ServerId);
            view.setH5ServerUrl(state.getH5ServerUrl());
        }
    }

    public void save() {
        // The text fields override the selected index, so a URL typed by hand is what gets saved.
        state.setServerUrl(view.getServerUrl());
        state.setH5ServerUrl(view.getH5ServerUrl());
        state.save();
        state.resetOverrides();
        view.back();
        showRestartHint();
    }

    private void showRestartHint() {
        view.showToast(StringResources.getString(R.string.genggaipeizhihouxuyaozhongxinqi));
    }

    public void cycleImAccount() {
        // Wraps around: with two accounts, id 1 becomes (1 + 1) % 2 = 0.
        int idx = (state.getImAccountId() + 1) % DefaultDebugSettings.imAccounts.length;
        state.setImAccountId(idx);
        view.setImAccountState(idx);
    }

    public void toggleTarCache() {
        state.setTarCacheEnable(!state.isTarCacheEnable());
        // The switch is set from the state after the toggle, so the view and the state agree.
        view.setTarSwitch(state.isTarCacheEnable());
    }
}
