// Stand-in for the UC channel's application class (the channel's sign-in and billing SDK is not
// part of this program): a plain Application.
package com.melrorio.apiadapter.uc;

import android.app.Application;

public class ChannelApplication extends Application {
}
