// Stand-in for the OTP text view library's listener, which no registry serves.
package in.aabhasjindal.otptextview;

public interface OTPListener {

    void onInteractionListener();

    void onOTPComplete(String otp);
}
