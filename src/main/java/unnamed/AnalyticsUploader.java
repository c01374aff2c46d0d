/*
 * Uploads stored analytics files one at a time. Each file in a private subdirectory is read and
 * wrapped in form parameters for platform, app, device and version, then POSTed to
 * MobclixAnalytics.c().g. A file is deleted only when its send did not set the status to
 * MobclixAnalytics.b. The first failure ends the run and leaves that file and the rest on disk.
 * run is synchronized, so two uploads through the same instance never overlap.
 */
package unnamed;

import android.content.Context;

import com.mobclix.android.sdk.Mobclix;
import com.mobclix.android.sdk.MobclixAnalytics;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public final class AnalyticsUploader implements Runnable {
	@Override
	public final synchronized void run() {
		MobclixAnalytics.a(MobclixAnalytics.a);
		try {
			Context context = MobclixAnalytics.c().a();
			File dir = context.getDir(MobclixAnalytics.d(), Context.MODE_PRIVATE);
			File pDir = new File(dir.getAbsolutePath()+ "/" +MobclixAnalytics.e());
			// Makes sure the subdirectory exists; if it already does, mkdir returns false and the
			// listing proceeds.
			pDir.mkdir();

			File di[] = pDir.listFiles();
			StringBuffer param;
			for (int i = 0; i < di.length; i++) {
				param = new StringBuffer();
				param.append("p=android");
				param.append("&a=").append(URLEncoder.encode(MobclixAnalytics.c().b(), "UTF-8"));
				param.append("&m=").append(URLEncoder.encode(Mobclix.t()));
				param.append("&d=").append(URLEncoder.encode(MobclixAnalytics.c().i(), "UTF-8"));
				param.append("&v=").append(URLEncoder.encode(MobclixAnalytics.c().h(), "UTF-8"));
				// The j value is the file's lines joined with no separator, then the literal "]}]"
				// added below; it is not URL-encoded.
				param.append("&j=");
				
				FileInputStream fis = new FileInputStream(di[i]);
				BufferedInputStream bis = new BufferedInputStream(fis);
				DataInputStream dis = new DataInputStream(bis);						
				while(dis.available() != 0) {
					param.append(dis.readLine());
				}
				dis.close();
				bis.close();
				fis.close();
				param.append("]}]");
				
				// All the event data has been added
				MobclixAnalytics.a(param.toString());
				
				// Send the data chunk
				try {
					URL url = new URL(MobclixAnalytics.c().g);
					HttpURLConnection con = (HttpURLConnection) url.openConnection();
					con.setDoOutput(true);
					con.setDoInput(true);
					con.setUseCaches(false);
					con.setRequestMethod("POST");

					OutputStream os = con.getOutputStream();
					PrintWriter pw = new PrintWriter(os);
					// The body is read back through MobclixAnalytics.f() after a(String) received
					// the built parameters.
					pw.print(MobclixAnalytics.f());
					pw.flush();
					pw.close();

					BufferedReader br = new BufferedReader(new InputStreamReader(con.getInputStream()));
					String line;
					// Only the first line of the response is checked
					String response = null;
					while ((line = br.readLine()) != null) {
						if (response == null) response = line;
					}

					// A first response line other than "1" marks the send as failed, the same as
					// any exception in this block.
					if (!response.equals("1")) {
						MobclixAnalytics.a(MobclixAnalytics.b);
					}
					br.close();

				}
				catch (Exception e) {
					MobclixAnalytics.a(MobclixAnalytics.b);
				}
				// On failure a(0) runs and the method returns before delete, so a(null) at the end
				// is skipped on this path.
				if (MobclixAnalytics.b() == MobclixAnalytics.b) {
					MobclixAnalytics.a(0);
					return;
				}
				di[i].delete();
			}
		} catch (Exception e) {}
		// Reached after every file was sent, or after an exception outside the per-file send,
		// which the outer catch swallows.
		MobclixAnalytics.a(null);
		MobclixAnalytics.a(0);
	}
}
