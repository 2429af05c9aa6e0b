/*
 * Holds static wrappers that each pass their arguments to a single Android graphics, window or
 * content call and return its result unchanged. The ContentInfo setters change, in place, a
 * builder obtained from createContentInfoBuilder, so they belong between creating that builder and
 * building from it.
 */
package com.privelio.driver.features.dashboard;

import android.content.ClipData;
import android.graphics.RenderEffect;
import android.graphics.RenderNode;
import android.graphics.Shader;
import android.net.Uri;
import android.os.Bundle;
import android.view.AttachedSurfaceControl;
import android.view.ContentInfo;
import android.view.RoundedCorner;
import android.view.SurfaceControl;
import android.view.WindowInsets;

public abstract class DashboardGraphicsHelper {
    /**
     * WindowInsets.getRoundedCorner returns null when the display has no rounded corner at the
     * requested position, so callers of this and topLeftCorner must handle null.
     */
    public static RoundedCorner topRightCorner(WindowInsets windowInsets) {
        return windowInsets.getRoundedCorner(1);
    }

    /**
     * Both radii are passed straight through, and CLAMP repeats the edge pixels so the blur does
     * not fade toward transparent at the borders.
     */
    public static RenderEffect createBlurEffect(float f, float f2) {
        return RenderEffect.createBlurEffect(f, f2, Shader.TileMode.CLAMP);
    }

    public static ContentInfo.Builder createContentInfoBuilder(ClipData clipData, int i) {
        return new ContentInfo.Builder(clipData, i);
    }

    public static RoundedCorner topLeftCorner(WindowInsets windowInsets) {
        return windowInsets.getRoundedCorner(0);
    }

    public static void applyRenderEffect(RenderNode renderNode, RenderEffect renderEffect) {
        renderNode.setRenderEffect(renderEffect);
    }

    /**
     * The transaction is not applied at once but together with the next frame drawn for this
     * surface.
     */
    public static void applyDrawTransaction(AttachedSurfaceControl attachedSurfaceControl, SurfaceControl.Transaction transaction) {
        attachedSurfaceControl.applyTransactionOnDraw(transaction);
    }

    public static void setContentFlags(ContentInfo.Builder builder, int i) {
        builder.setFlags(i);
    }

    public static void setContentLinkUri(ContentInfo.Builder builder, Uri uri) {
        builder.setLinkUri(uri);
    }

    public static void setContentExtras(ContentInfo.Builder builder, Bundle bundle) {
        builder.setExtras(bundle);
    }
}
