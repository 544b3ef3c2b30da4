/*
 * Click handler that opens RequestProgramCertActivity for the certification it was built with,
 * passing it as the extra_program_certification intent extra. It takes the context from the
 * clicked view, so the listener holds no activity reference.
 */
package app.personalrecord;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.selmetec.dls.features.certification.RequestProgramCertActivity;

import app.certification.ProgramCertification;

import kotlin.jvm.internal.Intrinsics;

public final class CertificationClickListener implements View.OnClickListener {
    public final ProgramCertification certification;

    @Override
    public final void onClick(View v) {
        Intrinsics.checkNotNullExpressionValue(v, "v");
        Context context = v.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "v.context");
        ProgramCertification certification = this.certification;
        // These checks throw if the context or certification is null, before any intent is built.
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(certification, "programCertification");
        Intent intent = new Intent(context, RequestProgramCertActivity.class);
        intent.putExtra("extra_program_certification", certification);
        context.startActivity(intent);
    }

    public CertificationClickListener(ProgramCertification certification) {
        this.certification = certification;
    }
}
