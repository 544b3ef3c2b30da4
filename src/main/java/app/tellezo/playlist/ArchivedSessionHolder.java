/*
 * Wraps one UserProfile and rejects null at construction through the Kotlin runtime check.
 */
package app.tellezo.playlist;

import app.model.UserProfile;

import kotlin.jvm.internal.Intrinsics;

public final class ArchivedSessionHolder {

    public final UserProfile session;

    public ArchivedSessionHolder(UserProfile liveClassSessionArchived) {
        Intrinsics.checkNotNullParameter(liveClassSessionArchived, "liveClassSessionArchived");
        this.session = liveClassSessionArchived;
    }
}
