/*
 * Single-argument predicate, shared through INSTANCE, that reports whether an obligation's course
 * name contains the literal "Procena znanja"; the match is case-sensitive because ignoreCase is
 * passed as false.
 */
package app.obligation;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

public final class KnowledgeAssessmentFilter extends Lambda<Boolean> implements Function1<RemainingObligation, Boolean> {
    public static final KnowledgeAssessmentFilter INSTANCE = new KnowledgeAssessmentFilter();

    public KnowledgeAssessmentFilter() {
        super(1);
    }

    @Override
    public final Boolean invoke(RemainingObligation remainingObligation) {
        return Boolean.valueOf(StringsKt.contains(remainingObligation.getCourse().getName(), "Procena znanja", false));
    }
}
