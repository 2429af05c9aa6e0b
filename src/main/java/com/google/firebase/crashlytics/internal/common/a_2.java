/*
 * Static wrappers that each make a single call into an Android API added in a newer platform
 * release. Callers go through these methods instead of calling the API directly. The methods are
 * independent of one another and keep no state, except that u builds whatever a builder from j has
 * been configured with.
 */
package com.google.firebase.crashlytics.internal.common;

import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.media.Ringtone;
import android.text.PrecomputedText;
import android.text.TextPaint;

/** Outlined calls to newer Android platform APIs. */
public abstract class a_2 {
  public static Typeface e(int style) {
    // Despite the parameter name, this three-argument overload reads the int as a font weight from
    // 1 to 1000 (400 regular, 700 bold), and false requests an upright rather than italic face.
    return Typeface.create(Typeface.SANS_SERIF, style, false);
  }

  public static PrecomputedText.Params.Builder j(TextPaint paint) {
    return new PrecomputedText.Params.Builder(paint);
  }

  public static void s(SQLiteDatabase.OpenParams.Builder builder) {
    // With journal mode off, SQLite keeps no rollback journal for the database opened with these
    // parameters.
    builder.setJournalMode("off");
  }

  public static void t(Ringtone ringtone) {
    ringtone.setLooping(true);
  }

  public static void u(PrecomputedText.Params.Builder builder) {
    // The built Params object is not returned, so callers get only the effect of calling build().
    builder.build();
  }
}
