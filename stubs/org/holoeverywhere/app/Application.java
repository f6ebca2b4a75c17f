// Stand-in for HoloEverywhere's Application: a plain android.app.Application.
package org.holoeverywhere.app;

public class Application extends android.app.Application {
}
