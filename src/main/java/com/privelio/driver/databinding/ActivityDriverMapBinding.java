/*
 * Binds the activity_driver_map layout to typed, non-null view references so callers avoid
 * repeated id lookups. Callers obtain an instance either by inflating the layout through one of
 * the inflate overloads or by passing an already inflated root to bind. Both paths end in bind,
 * which looks up every required id beneath the root in a fixed order and passes the results to the
 * private constructor. Lookup stops at the first absent id, and the call fails with an exception
 * naming that id. The instance holds only final references and keeps no other state.
 */
package com.privelio.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBindings;

import com.here.sdk.mapview.MapView;
import com.privelio.driver.R;

/** Here map — layout {@code activity_driver_map}; MapView id {@code mapView}. */
public final class ActivityDriverMapBinding {

    /**
     * Kept private and exposed through getRoot and getRootView; bind casts the supplied root to
     * FrameLayout before storing it here.
     */
    @NonNull
    private final FrameLayout rootView;

    /**
     * Each public view field is final and assigned once by the constructor; a field is never null
     * on a returned instance, because bind builds the object only after every lookup has found a
     * view.
     */
    @NonNull
    public final TextView btnCancelTrip;

    @NonNull
    public final TextView btnLightAuto;

    @NonNull
    public final TextView btnLightDay;

    @NonNull
    public final TextView btnLightNight;

    @NonNull
    public final ImageView btnMapBack;

    @NonNull
    public final AppCompatButton btnMapCall;

    @NonNull
    public final ImageView btnMapLayers;

    @NonNull
    public final AppCompatButton btnMapMessage;

    @NonNull
    public final AppCompatButton btnMapPrimary;

    @NonNull
    public final ImageView btnMapRecenter;

    @NonNull
    public final AppCompatButton btnMapStartTrip;

    @NonNull
    public final View driverVehicleAura;

    @NonNull
    public final ImageView driverVehicleOverlayIv;

    @NonNull
    public final ImageView ivTileMapLite;

    @NonNull
    public final ImageView ivTileMapNormal;

    @NonNull
    public final ImageView ivTileMapRoads;

    @NonNull
    public final ImageView ivTileMapSatellite;

    @NonNull
    public final LinearLayout mapBottomPanel;

    @NonNull
    public final LinearLayout mapCompactNav;

    @NonNull
    public final LinearLayout mapEtaRow;

    /**
     * The four EditText boxes are separate fields and lookups, bound in the order 1 to 4.
     */
    @NonNull
    public final EditText mapOtpBox1;

    @NonNull
    public final EditText mapOtpBox2;

    @NonNull
    public final EditText mapOtpBox3;

    @NonNull
    public final EditText mapOtpBox4;

    @NonNull
    public final LinearLayout mapPanelHandle;

    @NonNull
    public final LinearLayout mapSectionOtp;

    @NonNull
    public final LinearLayout mapStateCard;

    @NonNull
    public final LinearLayout mapTopOverlay;

    @NonNull
    public final LinearLayout mapTripStats;

    /**
     * Declared as Chronometer, so the view with id mapTripTimer in the layout must be that class
     * or a subclass, or the typed assignment in bind fails.
     */
    @NonNull
    public final Chronometer mapTripTimer;

    @NonNull
    public final LinearLayout mapTypePicker;

    @NonNull
    public final FrameLayout mapTypeScrim;

    /**
     * Typed as the HERE SDK MapView, so the layout must place that class under this id; a plain
     * View there would fail the cast made when bind assigns the lookup result.
     */
    @NonNull
    public final MapView mapView;

    @NonNull
    public final SwitchCompat swMapTraffic;

    /**
     * The Lite, Normal, Roads and Satellite tiles each have three fields: a LinearLayout container
     * here, an ImageView (ivTileMap…) and a TextView (tvTileMap…), so changing one tile usually
     * means touching all three.
     */
    @NonNull
    public final LinearLayout tileMapLite;

    @NonNull
    public final LinearLayout tileMapNormal;

    @NonNull
    public final LinearLayout tileMapRoads;

    @NonNull
    public final LinearLayout tileMapSatellite;

    @NonNull
    public final TextView tvCompactDist;

    @NonNull
    public final TextView tvCompactEta;

    @NonNull
    public final TextView tvMapDest;

    @NonNull
    public final TextView tvMapDistance;

    @NonNull
    public final TextView tvMapEta;

    @NonNull
    public final TextView tvMapFare;

    @NonNull
    public final TextView tvMapNavLabel;

    @NonNull
    public final TextView tvMapPickup;

    @NonNull
    public final TextView tvMapRideState;

    @NonNull
    public final TextView tvMapRiderName;

    @NonNull
    public final TextView tvMapTripEarnings;

    @NonNull
    public final TextView tvMessageUnreadBadge;

    @NonNull
    public final TextView tvTileMapLite;

    @NonNull
    public final TextView tvTileMapNormal;

    @NonNull
    public final TextView tvTileMapRoads;

    @NonNull
    public final TextView tvTileMapSatellite;

    /**
     * Private, so bind is the only way to build an instance; it takes the root plus 54 views, 55
     * arguments in all, and stores each one unchanged. The NonNull annotations are not checked at
     * run time, so the guarantee rests on the null checks in bind.
     */
    private ActivityDriverMapBinding(@NonNull FrameLayout rootView,
                                     @NonNull TextView btnCancelTrip,
                                     @NonNull TextView btnLightAuto,
                                     @NonNull TextView btnLightDay,
                                     @NonNull TextView btnLightNight,
                                     @NonNull ImageView btnMapBack,
                                     @NonNull AppCompatButton btnMapCall,
                                     @NonNull ImageView btnMapLayers,
                                     @NonNull AppCompatButton btnMapMessage,
                                     @NonNull AppCompatButton btnMapPrimary,
                                     @NonNull ImageView btnMapRecenter,
                                     @NonNull AppCompatButton btnMapStartTrip,
                                     @NonNull View driverVehicleAura,
                                     @NonNull ImageView driverVehicleOverlayIv,
                                     @NonNull ImageView ivTileMapLite,
                                     @NonNull ImageView ivTileMapNormal,
                                     @NonNull ImageView ivTileMapRoads,
                                     @NonNull ImageView ivTileMapSatellite,
                                     @NonNull LinearLayout mapBottomPanel,
                                     @NonNull LinearLayout mapCompactNav,
                                     @NonNull LinearLayout mapEtaRow,
                                     @NonNull EditText mapOtpBox1,
                                     @NonNull EditText mapOtpBox2,
                                     @NonNull EditText mapOtpBox3,
                                     @NonNull EditText mapOtpBox4,
                                     @NonNull LinearLayout mapPanelHandle,
                                     @NonNull LinearLayout mapSectionOtp,
                                     @NonNull LinearLayout mapStateCard,
                                     @NonNull LinearLayout mapTopOverlay,
                                     @NonNull LinearLayout mapTripStats,
                                     @NonNull Chronometer mapTripTimer,
                                     @NonNull LinearLayout mapTypePicker,
                                     @NonNull FrameLayout mapTypeScrim,
                                     @NonNull MapView mapView,
                                     @NonNull SwitchCompat swMapTraffic,
                                     @NonNull LinearLayout tileMapLite,
                                     @NonNull LinearLayout tileMapNormal,
                                     @NonNull LinearLayout tileMapRoads,
                                     @NonNull LinearLayout tileMapSatellite,
                                     @NonNull TextView tvCompactDist,
                                     @NonNull TextView tvCompactEta,
                                     @NonNull TextView tvMapDest,
                                     @NonNull TextView tvMapDistance,
                                     @NonNull TextView tvMapEta,
                                     @NonNull TextView tvMapFare,
                                     @NonNull TextView tvMapNavLabel,
                                     @NonNull TextView tvMapPickup,
                                     @NonNull TextView tvMapRideState,
                                     @NonNull TextView tvMapRiderName,
                                     @NonNull TextView tvMapTripEarnings,
                                     @NonNull TextView tvMessageUnreadBadge,
                                     @NonNull TextView tvTileMapLite,
                                     @NonNull TextView tvTileMapNormal,
                                     @NonNull TextView tvTileMapRoads,
                                     @NonNull TextView tvTileMapSatellite) {
        // Plain one-to-one assignments; adding a view means adding a field, a parameter here, a
        // lookup in bind and an argument in the constructor call, all in matching positions.
        this.rootView = rootView;
        this.btnCancelTrip = btnCancelTrip;
        this.btnLightAuto = btnLightAuto;
        this.btnLightDay = btnLightDay;
        this.btnLightNight = btnLightNight;
        this.btnMapBack = btnMapBack;
        this.btnMapCall = btnMapCall;
        this.btnMapLayers = btnMapLayers;
        this.btnMapMessage = btnMapMessage;
        this.btnMapPrimary = btnMapPrimary;
        this.btnMapRecenter = btnMapRecenter;
        this.btnMapStartTrip = btnMapStartTrip;
        this.driverVehicleAura = driverVehicleAura;
        this.driverVehicleOverlayIv = driverVehicleOverlayIv;
        this.ivTileMapLite = ivTileMapLite;
        this.ivTileMapNormal = ivTileMapNormal;
        this.ivTileMapRoads = ivTileMapRoads;
        this.ivTileMapSatellite = ivTileMapSatellite;
        this.mapBottomPanel = mapBottomPanel;
        this.mapCompactNav = mapCompactNav;
        this.mapEtaRow = mapEtaRow;
        this.mapOtpBox1 = mapOtpBox1;
        this.mapOtpBox2 = mapOtpBox2;
        this.mapOtpBox3 = mapOtpBox3;
        this.mapOtpBox4 = mapOtpBox4;
        this.mapPanelHandle = mapPanelHandle;
        this.mapSectionOtp = mapSectionOtp;
        this.mapStateCard = mapStateCard;
        this.mapTopOverlay = mapTopOverlay;
        this.mapTripStats = mapTripStats;
        this.mapTripTimer = mapTripTimer;
        this.mapTypePicker = mapTypePicker;
        this.mapTypeScrim = mapTypeScrim;
        this.mapView = mapView;
        this.swMapTraffic = swMapTraffic;
        this.tileMapLite = tileMapLite;
        this.tileMapNormal = tileMapNormal;
        this.tileMapRoads = tileMapRoads;
        this.tileMapSatellite = tileMapSatellite;
        this.tvCompactDist = tvCompactDist;
        this.tvCompactEta = tvCompactEta;
        this.tvMapDest = tvMapDest;
        this.tvMapDistance = tvMapDistance;
        this.tvMapEta = tvMapEta;
        this.tvMapFare = tvMapFare;
        this.tvMapNavLabel = tvMapNavLabel;
        this.tvMapPickup = tvMapPickup;
        this.tvMapRideState = tvMapRideState;
        this.tvMapRiderName = tvMapRiderName;
        this.tvMapTripEarnings = tvMapTripEarnings;
        this.tvMessageUnreadBadge = tvMessageUnreadBadge;
        this.tvTileMapLite = tvTileMapLite;
        this.tvTileMapNormal = tvTileMapNormal;
        this.tvTileMapRoads = tvTileMapRoads;
        this.tvTileMapSatellite = tvTileMapSatellite;
    }

    /**
     * Returns the same object as getRootView but typed as plain View, for callers that only need
     * to hand the root to something such as setContentView.
     */
    @NonNull
    public View getRoot() {
        return getRootView();
    }

    /**
     * Exposes the root with its concrete FrameLayout type so callers can use FrameLayout methods
     * without casting.
     */
    @NonNull
    public FrameLayout getRootView() {
        return rootView;
    }

    /**
     * With no parent, the inflater cannot build layout params for the root's layout_ attributes;
     * this suits an activity content view, which setContentView sizes itself.
     */
    @NonNull
    public static ActivityDriverMapBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, since it is dereferenced to add the
     * root; with a null parent the flag must be false.
     */
    @NonNull
    public static ActivityDriverMapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                   boolean attachToParent) {
        // Passing false keeps the inflater from attaching the root, while a non-null parent still
        // supplies layout params; attaching is done separately below so that root is always the
        // inflated layout root and not the parent.
        View root = inflater.inflate(R.layout.activity_driver_map, parent, false);
        // The root is added to parent before bind runs, so a bind failure leaves the view already
        // attached.
        if (attachToParent) {
            parent.addView(root);
        }
        // Delegates to bind, so inflate fails the same way if any required id is absent from the
        // inflated layout.
        return bind(root);
    }

    /**
     * Looks up 54 ids beneath rootView one at a time; each found view goes into a local of the
     * field's type, and a null result jumps out of the labelled block to the error path. The root
     * itself is not looked up by id but cast to FrameLayout.
     */
    @NonNull
    public static ActivityDriverMapBinding bind(@NonNull View rootView) {
        // Before each lookup, id is set to that lookup's target, so when the block is left early
        // it still holds the id that failed.
        int id;
        // A labelled block used as a forward jump: any break leaves it and falls through to the
        // throw, while full success returns from inside it. The label and the later String local
        // share a name without conflict, because labels have a separate namespace.
        missingId: {
            id = R.id.btnCancelTrip;
            // findChildViewById is generic, so the assignment to a typed local casts the result; a
            // view of the wrong class under this id throws ClassCastException here instead of
            // returning null.
            TextView btnCancelTrip = ViewBindings.findChildViewById(rootView, id);
            // Stops at the first missing view, so later ids are never checked. If btnCancelTrip
            // exists but btnLightAuto does not, the block exits with id equal to
            // R.id.btnLightAuto, and only that id appears in the error, even if other views are
            // missing too.
            if (btnCancelTrip == null) break missingId;

            id = R.id.btnLightAuto;
            TextView btnLightAuto = ViewBindings.findChildViewById(rootView, id);
            if (btnLightAuto == null) break missingId;

            id = R.id.btnLightDay;
            TextView btnLightDay = ViewBindings.findChildViewById(rootView, id);
            if (btnLightDay == null) break missingId;

            id = R.id.btnLightNight;
            TextView btnLightNight = ViewBindings.findChildViewById(rootView, id);
            if (btnLightNight == null) break missingId;

            id = R.id.btnMapBack;
            ImageView btnMapBack = ViewBindings.findChildViewById(rootView, id);
            if (btnMapBack == null) break missingId;

            id = R.id.btnMapCall;
            AppCompatButton btnMapCall = ViewBindings.findChildViewById(rootView, id);
            if (btnMapCall == null) break missingId;

            id = R.id.btnMapLayers;
            ImageView btnMapLayers = ViewBindings.findChildViewById(rootView, id);
            if (btnMapLayers == null) break missingId;

            id = R.id.btnMapMessage;
            AppCompatButton btnMapMessage = ViewBindings.findChildViewById(rootView, id);
            if (btnMapMessage == null) break missingId;

            id = R.id.btnMapPrimary;
            AppCompatButton btnMapPrimary = ViewBindings.findChildViewById(rootView, id);
            if (btnMapPrimary == null) break missingId;

            id = R.id.btnMapRecenter;
            ImageView btnMapRecenter = ViewBindings.findChildViewById(rootView, id);
            if (btnMapRecenter == null) break missingId;

            id = R.id.btnMapStartTrip;
            AppCompatButton btnMapStartTrip = ViewBindings.findChildViewById(rootView, id);
            if (btnMapStartTrip == null) break missingId;

            id = R.id.driverVehicleAura;
            View driverVehicleAura = ViewBindings.findChildViewById(rootView, id);
            if (driverVehicleAura == null) break missingId;

            id = R.id.driverVehicleOverlayIv;
            ImageView driverVehicleOverlayIv = ViewBindings.findChildViewById(rootView, id);
            if (driverVehicleOverlayIv == null) break missingId;

            id = R.id.ivTileMapLite;
            ImageView ivTileMapLite = ViewBindings.findChildViewById(rootView, id);
            if (ivTileMapLite == null) break missingId;

            id = R.id.ivTileMapNormal;
            ImageView ivTileMapNormal = ViewBindings.findChildViewById(rootView, id);
            if (ivTileMapNormal == null) break missingId;

            id = R.id.ivTileMapRoads;
            ImageView ivTileMapRoads = ViewBindings.findChildViewById(rootView, id);
            if (ivTileMapRoads == null) break missingId;

            id = R.id.ivTileMapSatellite;
            ImageView ivTileMapSatellite = ViewBindings.findChildViewById(rootView, id);
            if (ivTileMapSatellite == null) break missingId;

            id = R.id.mapBottomPanel;
            LinearLayout mapBottomPanel = ViewBindings.findChildViewById(rootView, id);
            if (mapBottomPanel == null) break missingId;

            id = R.id.mapCompactNav;
            LinearLayout mapCompactNav = ViewBindings.findChildViewById(rootView, id);
            if (mapCompactNav == null) break missingId;

            id = R.id.mapEtaRow;
            LinearLayout mapEtaRow = ViewBindings.findChildViewById(rootView, id);
            if (mapEtaRow == null) break missingId;

            id = R.id.mapOtpBox1;
            EditText mapOtpBox1 = ViewBindings.findChildViewById(rootView, id);
            if (mapOtpBox1 == null) break missingId;

            id = R.id.mapOtpBox2;
            EditText mapOtpBox2 = ViewBindings.findChildViewById(rootView, id);
            if (mapOtpBox2 == null) break missingId;

            id = R.id.mapOtpBox3;
            EditText mapOtpBox3 = ViewBindings.findChildViewById(rootView, id);
            if (mapOtpBox3 == null) break missingId;

            id = R.id.mapOtpBox4;
            EditText mapOtpBox4 = ViewBindings.findChildViewById(rootView, id);
            if (mapOtpBox4 == null) break missingId;

            id = R.id.mapPanelHandle;
            LinearLayout mapPanelHandle = ViewBindings.findChildViewById(rootView, id);
            if (mapPanelHandle == null) break missingId;

            id = R.id.mapSectionOtp;
            LinearLayout mapSectionOtp = ViewBindings.findChildViewById(rootView, id);
            if (mapSectionOtp == null) break missingId;

            id = R.id.mapStateCard;
            LinearLayout mapStateCard = ViewBindings.findChildViewById(rootView, id);
            if (mapStateCard == null) break missingId;

            id = R.id.mapTopOverlay;
            LinearLayout mapTopOverlay = ViewBindings.findChildViewById(rootView, id);
            if (mapTopOverlay == null) break missingId;

            id = R.id.mapTripStats;
            LinearLayout mapTripStats = ViewBindings.findChildViewById(rootView, id);
            if (mapTripStats == null) break missingId;

            id = R.id.mapTripTimer;
            Chronometer mapTripTimer = ViewBindings.findChildViewById(rootView, id);
            if (mapTripTimer == null) break missingId;

            id = R.id.mapTypePicker;
            LinearLayout mapTypePicker = ViewBindings.findChildViewById(rootView, id);
            if (mapTypePicker == null) break missingId;

            id = R.id.mapTypeScrim;
            FrameLayout mapTypeScrim = ViewBindings.findChildViewById(rootView, id);
            if (mapTypeScrim == null) break missingId;

            // The map view is found through the same lookup as the plain widgets; nothing here
            // creates or configures the map, which is left to whoever holds the binding.
            id = R.id.mapView;
            MapView mapView = ViewBindings.findChildViewById(rootView, id);
            if (mapView == null) break missingId;

            id = R.id.swMapTraffic;
            SwitchCompat swMapTraffic = ViewBindings.findChildViewById(rootView, id);
            if (swMapTraffic == null) break missingId;

            id = R.id.tileMapLite;
            LinearLayout tileMapLite = ViewBindings.findChildViewById(rootView, id);
            if (tileMapLite == null) break missingId;

            id = R.id.tileMapNormal;
            LinearLayout tileMapNormal = ViewBindings.findChildViewById(rootView, id);
            if (tileMapNormal == null) break missingId;

            id = R.id.tileMapRoads;
            LinearLayout tileMapRoads = ViewBindings.findChildViewById(rootView, id);
            if (tileMapRoads == null) break missingId;

            id = R.id.tileMapSatellite;
            LinearLayout tileMapSatellite = ViewBindings.findChildViewById(rootView, id);
            if (tileMapSatellite == null) break missingId;

            id = R.id.tvCompactDist;
            TextView tvCompactDist = ViewBindings.findChildViewById(rootView, id);
            if (tvCompactDist == null) break missingId;

            id = R.id.tvCompactEta;
            TextView tvCompactEta = ViewBindings.findChildViewById(rootView, id);
            if (tvCompactEta == null) break missingId;

            id = R.id.tvMapDest;
            TextView tvMapDest = ViewBindings.findChildViewById(rootView, id);
            if (tvMapDest == null) break missingId;

            id = R.id.tvMapDistance;
            TextView tvMapDistance = ViewBindings.findChildViewById(rootView, id);
            if (tvMapDistance == null) break missingId;

            id = R.id.tvMapEta;
            TextView tvMapEta = ViewBindings.findChildViewById(rootView, id);
            if (tvMapEta == null) break missingId;

            id = R.id.tvMapFare;
            TextView tvMapFare = ViewBindings.findChildViewById(rootView, id);
            if (tvMapFare == null) break missingId;

            id = R.id.tvMapNavLabel;
            TextView tvMapNavLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvMapNavLabel == null) break missingId;

            id = R.id.tvMapPickup;
            TextView tvMapPickup = ViewBindings.findChildViewById(rootView, id);
            if (tvMapPickup == null) break missingId;

            id = R.id.tvMapRideState;
            TextView tvMapRideState = ViewBindings.findChildViewById(rootView, id);
            if (tvMapRideState == null) break missingId;

            id = R.id.tvMapRiderName;
            TextView tvMapRiderName = ViewBindings.findChildViewById(rootView, id);
            if (tvMapRiderName == null) break missingId;

            id = R.id.tvMapTripEarnings;
            TextView tvMapTripEarnings = ViewBindings.findChildViewById(rootView, id);
            if (tvMapTripEarnings == null) break missingId;

            id = R.id.tvMessageUnreadBadge;
            TextView tvMessageUnreadBadge = ViewBindings.findChildViewById(rootView, id);
            if (tvMessageUnreadBadge == null) break missingId;

            id = R.id.tvTileMapLite;
            TextView tvTileMapLite = ViewBindings.findChildViewById(rootView, id);
            if (tvTileMapLite == null) break missingId;

            id = R.id.tvTileMapNormal;
            TextView tvTileMapNormal = ViewBindings.findChildViewById(rootView, id);
            if (tvTileMapNormal == null) break missingId;

            id = R.id.tvTileMapRoads;
            TextView tvTileMapRoads = ViewBindings.findChildViewById(rootView, id);
            if (tvTileMapRoads == null) break missingId;

            id = R.id.tvTileMapSatellite;
            TextView tvTileMapSatellite = ViewBindings.findChildViewById(rootView, id);
            if (tvTileMapSatellite == null) break missingId;

            // Reached only when all 54 lookups succeed. The cast throws ClassCastException if the
            // root is not a FrameLayout. Arguments are positional and many share a type, such as
            // the TextViews, so swapping two of them still compiles but binds fields to the wrong
            // views.
            return new ActivityDriverMapBinding((FrameLayout) rootView, btnCancelTrip, btnLightAuto, btnLightDay,
                    btnLightNight, btnMapBack, btnMapCall, btnMapLayers, btnMapMessage, btnMapPrimary, btnMapRecenter,
                    btnMapStartTrip, driverVehicleAura, driverVehicleOverlayIv, ivTileMapLite, ivTileMapNormal,
                    ivTileMapRoads, ivTileMapSatellite, mapBottomPanel, mapCompactNav, mapEtaRow, mapOtpBox1, mapOtpBox2,
                    mapOtpBox3, mapOtpBox4, mapPanelHandle, mapSectionOtp, mapStateCard, mapTopOverlay, mapTripStats,
                    mapTripTimer, mapTypePicker, mapTypeScrim, mapView, swMapTraffic, tileMapLite, tileMapNormal,
                    tileMapRoads, tileMapSatellite, tvCompactDist, tvCompactEta, tvMapDest, tvMapDistance, tvMapEta,
                    tvMapFare, tvMapNavLabel, tvMapPickup, tvMapRideState, tvMapRiderName, tvMapTripEarnings,
                    tvMessageUnreadBadge, tvTileMapLite, tvTileMapNormal, tvTileMapRoads, tvTileMapSatellite);
        }
        // Converts the numeric id left by the failed lookup into its full resource name, which
        // ends in id/ followed by the entry name, for example id/btnLightAuto.
        String missingId = rootView.getResources().getResourceName(id);
        // Reported as NullPointerException with the resolved name appended, so the message
        // identifies the missing view without a debugger.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
