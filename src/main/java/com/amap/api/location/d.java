/*
 * Registers GPS position and satellite-status listeners with the system LocationManager through
 * a(long, float), and b() takes them off again, so the two calls are meant to be paired. Both
 * position listeners run on the app's main looper: c follows the caller's interval and distance,
 * and b uses a fixed 5000 ms with no distance limit. If permission is refused, a failure location
 * with what = 100 is sent through d. Satellite events update e: three or more satellites in the
 * fix set e.i to elapsed realtime, and a GPS stop calls e.b(false).
 */
package com.amap.api.location;

import android.content.Context;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.amap.api.location.core.AMapLocException;

import java.util.Iterator;

public class d {
	public LocationManager a = null;
	private final GpsStatus.Listener g = new g(this);
	LocationListener b = new e(this);

	a_2 e;
	Context f;
	LocationListener c = new f(this);
	a_2.a_3 d = null;

	d(Context context, LocationManager locationManager,
			a_2.a_3 messageHandler, a_2 abstractController) {
		this.f = context;
		this.a = locationManager;
		this.e = abstractController;
		this.d = messageHandler;
	}

	void a() {

	}

	void a(long timeInterval, float distance) {
		try {
			Looper looper = f.getMainLooper();
			// Prepares a looper only on a thread that has none; the callbacks themselves are bound
			// to the main looper fetched above.
			if (Looper.myLooper() == null) {
				Looper.prepare();
			}

			a.addGpsStatusListener(g);
			a.requestLocationUpdates("gps", timeInterval,
					distance, c, looper);
			a.requestLocationUpdates("gps",
					5000L, 0, b, looper);
		} catch (SecurityException e) {
			Message msg = Message.obtain();
			AMapLocation loc = new AMapLocation("");
			loc.setAMapException(new AMapLocException("获取基站/WiFi信息为空或失败"));
			loc.setProvider("gps");
			msg.obj = loc;
			msg.what = 100;
			// With no handler set, the failure is dropped without any report.
			if (d != null)
				d.sendMessage(msg);
		} catch (Throwable e) {
			e.printStackTrace();
		}

	}

	void b() {
		if (c != null) {
			a.removeUpdates(c);
		}
		if (g != null) {
			a.removeGpsStatusListener(g);
		}
		if (b != null)
			a.removeUpdates(b);
	}

	private void a(int event, GpsStatus status) {
		if (event == GpsStatus.GPS_EVENT_SATELLITE_STATUS) {
			int maxSatellites = status.getMaxSatellites();

			Iterator<GpsSatellite> iterator = status.getSatellites().iterator();
			// The walk ends early once the used count passes maxSatellites.
			int count = 0;

			// count the satellites used in the current fix
			while (iterator.hasNext() && count <= maxSatellites) {
				GpsSatellite gpsSatellite = (GpsSatellite) iterator.next();
				if (gpsSatellite.usedInFix()) {
					++count;
				}
			}
			// Fewer than three satellites in the fix, for example 2, leave e.i unchanged.
			if (count >= 3) {
				this.e.i = SystemClock.elapsedRealtime();
			}
		} else if (event == GpsStatus.GPS_EVENT_STOPPED) {
			this.e.b(false);
		}
	}
}
