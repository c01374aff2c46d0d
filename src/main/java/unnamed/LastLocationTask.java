package unnamed;

import android.location.Location;

import com.mobclix.android.sdk.MobclixLocation;

import java.util.TimerTask;

/**
 * Gets the last known location, preferring the newer of the GPS and network fixes,
 * and passes it on.
 */
public final class LastLocationTask extends TimerTask {

  /**
   * Location where the task operates on.
   */
  private MobclixLocation location;

  public LastLocationTask(MobclixLocation location) {
    super();
    this.location = location;
  }

  @Override
  public final void run() {
    // Any exception is swallowed, so an uncaught one cannot stop the Timer that runs this task.
    try {
      Location gpsLocation = null;
      Location networkLocation = null;

      // Each provider is queried only when its flag on location is set.
      if (location.c) {
        gpsLocation = location.a.getLastKnownLocation("gps");
      }

      if (location.d) {
        networkLocation = location.a.getLastKnownLocation("network");
      }

      if (gpsLocation != null && networkLocation != null) {
        // The newer fix wins, and a tie goes to the network fix. When neither provider has a fix,
        // null is passed on.
        if (gpsLocation.getTime() > networkLocation.getTime()) {
          location.b.a(gpsLocation);
        } else {
          location.b.a(networkLocation);
        }
      } else if (gpsLocation != null) {
        location.b.a(gpsLocation);
      } else if (networkLocation != null) {
        location.b.a(networkLocation);
      } else {
        location.b.a(null);
      }
    } catch (Exception ex) {
      // Do nothing.
    }
  }
}
