package com.valdatix.signin;

import com.valdatix.nevc2014.MeetingCaddieBaseActivity;

public class SignUpSignInRegisterResetPasswordForgotPasswordActivty extends MeetingCaddieBaseActivity {
}
