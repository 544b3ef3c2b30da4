/*
 * Opens the payment confirmation when the certificate button is tapped. onClick reads the price
 * from the held CourseCertification, puts it in a Bundle under "price_extra", and shows a
 * ConfirmPaymentDialog on the host activity's fragment manager.
 */
package app.certification;

import android.os.Bundle;
import android.view.View;

import com.selmetec.dls.features.certification.RequestCourseCertActivity;

public final class CertButtonListener implements View.OnClickListener {
    public final RequestCourseCertActivity host;
    public final CourseCertification certification;

    @Override
    public final void onClick(View view) {
        int price = certification.getPrice();
        Bundle bundle = new Bundle();
        // This key must match the one ConfirmPaymentDialog.onCreateDialog reads the price from.
        bundle.putInt("price_extra", price);
        ConfirmPaymentDialog dialog = new ConfirmPaymentDialog();
        dialog.setArguments(bundle);
        dialog.show(host.getSupportFragmentManager(), "CourseCertConfirmDialog");
    }

    public CertButtonListener(RequestCourseCertActivity b, CourseCertification certification) {
        this.host = b;
        this.certification = certification;
    }
}
