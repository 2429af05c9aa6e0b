/*
 * Runnable that stores three objects and an action code, then casts them to the types its chosen
 * branch expects when run. Most branches pass the objects straight to one static method. A few do
 * the work inline: joining a surface sync group, refreshing a playback period queue, forwarding
 * load events, and starting emoji font metadata loading on a given executor. Each code fixes the
 * meaning and type of k, l and m, so a task built with the wrong objects for its code throws
 * ClassCastException when run.
 */
package com.google.firebase.crashlytics.internal.common;

import analytics.EventCollector;

import android.net.ConnectivityManager;
import android.util.Pair;
import android.view.AttachedSurfaceControl;
import android.view.SurfaceView;

import androidx.recyclerview.widget.c0_2;

import callbacks.ThreeArgFunction;

import com.here.sdk.core.GeoCoordinates;
import com.privelio.driver.core.base.DriverBaseActivity;
import com.privelio.driver.core.base.DriverBaseActivity$onStart$cb$1;
import com.privelio.driver.core.network.DriverApi;
import com.privelio.driver.core.ui.ConnectivityBar;
import com.privelio.driver.features.ads.AdBannerView;
import com.privelio.driver.features.auth.DriverRegisterActivity;
import com.privelio.driver.features.auth.DriverRegisterActivityFlowKt;
import com.privelio.driver.features.dashboard.DashboardGraphicsHelper;
import com.privelio.driver.features.dashboard.DriverHomeActivity;
import com.privelio.driver.features.dashboard.SurfaceSyncHelper;
import com.privelio.driver.features.tracking.DriverMapActivity;
import com.privelio.driver.features.tracking.DriverMapActivityRoutingKt;
import com.privelio.driver.features.tracking.DriverMapActivityWiringKt;

import emoji.EmojiConfigFactory;

import fonts.FontMetadataLoader;
import fonts.LoadCallback;
import fonts.MetadataLoader;

import forwarding.ForwardingCallback;

import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

import listeners.ListenerRecord;

import lists.ArrayBackedList;
import lists.FrozenList;
import lists.ListBuilder;

import media.PeriodInfo;
import media.PlayerHandle;

import org.json.JSONObject;

import player.CorePlayer;
import player.PlayerParts;
import player.PlayerQueueHandler;

import queue.PeriodQueueTracker;

import source.LoadInfo;
import source.PeriodId;
import source.SourceEventListener;

import startup.BackgroundLoader;

import surface.SurfaceSyncHolder;
import surface.SurfaceTransactions;

import util.Checks;

/** Runnable that performs one of several deferred actions selected by {@link #j}. */
public final class h implements Runnable {
    /**
     * Action code: 0 to 12 select named branches, and any other value runs the emoji font loading
     * branch.
     */
    public final int j;
    public final Object k;
    public final Object l;
    public final Object m;

    /**
     * The three objects are stored in order as k, l and m, and the code is passed last.
     */
    public h(Object first, Object second, Object third, int i) {
        this.j = i;
        this.k = first;
        this.l = second;
        this.m = third;
    }

    @Override
    public final void run() {
        switch (this.j) {
            case 0:
                CrashlyticsCore.i((CrashlyticsCore) this.k, (Throwable) this.l, (Map) this.m);
                return;
            case 1:
                DriverBaseActivity$onStart$cb$1.updateConnectivityBar((DriverBaseActivity) this.k, (ConnectivityManager) this.l, (ConnectivityBar) this.m);
                return;
            case 2:
                DriverRegisterActivityFlowKt.submitRegistration((DriverRegisterActivity) this.k, (String) this.l, (Map) this.m);
                return;
            case 3:
                // This branch reads its slots in a different order: the activity comes from l, the
                // banner from m, and the JSON object from k.
                DriverHomeActivity.showAdBanner((DriverHomeActivity) this.l, (AdBannerView) this.m, (JSONObject) this.k);
                return;
            case 4:
                DriverHomeActivity.handleHomeUpdate((DriverHomeActivity) this.k, (String) this.l, (String) this.m);
                return;
            case 5:
                DriverMapActivity.handleMapUpdate((DriverMapActivity) this.k, (String) this.l, (String) this.m);
                return;
            case 6:
                DriverMapActivityRoutingKt.drawRoute((DriverMapActivity) this.k, (GeoCoordinates) this.l, (GeoCoordinates) this.m);
                return;
            case 7:
                DriverMapActivityWiringKt.handleMapResponse((DriverMapActivity) this.k, (String) this.l, (JSONObject) this.m);
                return;
            case 8:
                SurfaceSyncHolder syncHolder = (SurfaceSyncHolder) this.k;
                SurfaceView surfaceView = (SurfaceView) this.l;
                Runnable runnable = (Runnable) this.m;
                // The root surface control is null when the view is not attached to a window, and
                // in that case nothing runs, including the supplied Runnable.
                AttachedSurfaceControl rootSurfaceControl = surfaceView.getRootSurfaceControl();
                if (rootSurfaceControl != null) {
                    // The new sync group is saved on the holder before the root surface is added,
                    // and Checks.verify receives the boolean result of add.
                    Checks.verify((syncHolder.syncGroup = SurfaceSyncHelper.createSurfaceSyncGroup())
                            .add(rootSurfaceControl, new com.google.firebase.crashlytics.internal.concurrency.c_2(1)));
                    // The supplied Runnable runs after the root surface has joined the group, so
                    // its changes are captured by that sync before the draw transaction is
                    // applied.
                    runnable.run();
                    DashboardGraphicsHelper.applyDrawTransaction(rootSurfaceControl, SurfaceTransactions.create());
                    return;
                }
                return;
            case 9:
                PlayerQueueHandler queueHandler = (PlayerQueueHandler) this.k;
                ListBuilder idsBuilder = (ListBuilder) this.l;
                PeriodId selectedId = (PeriodId) this.m;
                EventCollector collector = queueHandler.collector;
                // The builder is turned into a list once, and the tracker keeps a frozen copy of
                // it as its id sequence.
                ArrayBackedList periodIds = idsBuilder.build();
                PeriodQueueTracker tracker = collector.queueTracker;
                PlayerHandle playerHandle = collector.player;
                tracker.ids = FrozenList.from(periodIds);
                // An empty list leaves the previous first and selected ids in place, so only a
                // non-empty rebuild moves them; for ids [a, b], firstId becomes a.
                if (!periodIds.isEmpty()) {
                    tracker.firstId = (PeriodId) periodIds.get(0);
                    tracker.selectedId = selectedId;
                }
                // The current id is resolved only when none is set yet, using the new ids, the
                // first id and the stored period.
                if (tracker.currentId == null) {
                    tracker.currentId = PeriodQueueTracker.resolveCurrent(playerHandle, (FrozenList) tracker.ids, (PeriodId) tracker.firstId, (PeriodInfo) tracker.period);
                }
                // The tracker is then updated from the player's current state whether or not any
                // id changed above.
                tracker.update(((CorePlayer) playerHandle).currentState());
                return;
            case 10:
                ForwardingCallback callback = (ForwardingCallback) this.k;
                Pair pair = (Pair) this.l;
                LoadInfo loadInfo = (LoadInfo) this.m;
                PlayerParts parts = (PlayerParts) callback.owner;
                EventCollector loadCollector = (EventCollector) parts.collector;
                // The pair packs the window index as its first element and the period id as its
                // second, and the two are unpacked in that order for the collector.
                Integer index = (Integer) pair.first;
                PeriodId periodId = (PeriodId) pair.second;
                loadCollector.onLoadEvent(index, periodId, loadInfo);
                return;
            case 11:
                ListenerRecord record = (ListenerRecord) this.k;
                ((SourceEventListener) this.l).onLoadInfo(record.index, record.periodId, (LoadInfo) this.m);
                return;
            case 12:
                // The function, a String and a JSON object are handed to DriverApi.callWithJson in
                // the order they were stored.
                DriverApi.callWithJson((ThreeArgFunction) this.k, (String) this.l, (JSONObject) this.m);
                return;
            default:
                BackgroundLoader loader = (BackgroundLoader) this.k;
                android.support.v4.media.session.c_2 loaderCallback = (android.support.v4.media.session.c_2) this.l;
                ThreadPoolExecutor threadPoolExecutor = (ThreadPoolExecutor) this.m;
                try {
                    c0_2 config = EmojiConfigFactory.create(loader.context);
                    // A null config is turned into an exception so that the catch below reports it
                    // through the callback, as it does for any other failure.
                    if (config == null) {
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }
                    FontMetadataLoader metadataLoader = (FontMetadataLoader) config.b;
                    // The executor is set under the loader's lock so a concurrent reader sees
                    // either the old or the new executor, never a partial update.
                    synchronized (metadataLoader.lock) {
                        metadataLoader.executor = threadPoolExecutor;
                    }
                    ((MetadataLoader) config.b).load(new LoadCallback(loaderCallback, threadPoolExecutor));
                    return;
                } catch (Throwable th) {
                    // On any Throwable, including the missing-provider case, the failure goes to
                    // the callback and the executor is shut down, so it accepts no further tasks.
                    loaderCallback.S(th);
                    threadPoolExecutor.shutdown();
                    return;
                }
        }
    }
}
