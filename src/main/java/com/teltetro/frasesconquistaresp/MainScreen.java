/*
 * Shows one numbered image at a time, taken from drawable resources named by a prefix plus an
 * index, such as esp1 through esp100. Next and previous buttons wrap around, a share button sends
 * the current image as a JPEG, and a menu button goes back to Menu. The prefix comes from the
 * "opcion" extra that Menu sends. The index is saved in the "actual" preferences, so the viewer
 * resumes where it stopped. On creation it starts analytics, a mediated banner and an interstitial
 * attempt, and landing on index 25, 50, 75 or 100 asks for another interstitial.
 */
package com.teltetro.frasesconquistaresp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.FileOutputStream;
import java.io.InputStream;

public class MainScreen extends Activity {

	/**
	 * Highest image index; indexes run from 1 to 100 and wrap at both ends.
	 */
	private static final int numImagenes = 100;
	private ImageView imagen = null;
	/**
	 * Resource name prefix; it stays "esp" when the screen is started without extras.
	 */
	private String opcion = "esp";
	private int actual;

	Common c;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView, otherwise Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.layout_main_screen);


		Common.analytics(this);

		// adlayout must be a ViewGroup in layout_main_screen, because cargarBanner adds views to
		// it.
		InMediation.cargarBanner(findViewById(R.id.adlayout), this);
		// Subject to InMediation's 60-second limit, so reopening this screen quickly does not
		// attempt a second interstitial.
		InMediation.cargarInter(this);

		SharedPreferences settings1 = this.getSharedPreferences("actual",Context.MODE_PRIVATE);
		// One index is shared by all prefixes, so switching category keeps the position; a first
		// run starts at 1.
		actual = settings1.getInt("actual", 1);
		Log.e("Enacefio", "Img Actual:" + actual);

		Intent intent = getIntent();
		// When extras exist but carry no "opcion" string, the prefix becomes "ing" rather than the
		// default.
		if (intent.getExtras() != null) {// Si fue llamado con extras
			opcion = intent.getStringExtra("opcion");
			if(opcion == null){
                opcion = "ing";
            }
		}

		ImageView siguiente = findViewById(R.id.siguiente);
		ImageView anterior = findViewById(R.id.anterior);
		ImageView compartir = findViewById(R.id.compartir);
		ImageView menu = findViewById(R.id.menu);

		imagen = findViewById(R.id.imageView1);

		siguiente.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				aumentarActual();
				// With opcion "ita" and actual 12, this looks up drawable/ita12. getIdentifier
				// returns 0 when no such resource exists.
				String uri = "drawable/" + opcion + actual; // where myresource
															// (without the
															// extension) is the
															// file
				int imageResource = getResources().getIdentifier(uri, null,
						getPackageName());
				imagen.setImageResource(imageResource);
			}
		});
		anterior.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Same lookup as the next button, after stepping back.
				reducirActual();
				String uri = "drawable/" + opcion + actual; // where myresource
															// (without the
															// extension) is the
															// file
				int imageResource = getResources().getIdentifier(uri, null,
						getPackageName());
				imagen.setImageResource(imageResource);
			}
		});

		compartir.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				doSendIntent();
			}
		});

		menu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

		// Shows the saved image at startup.
		String uri = "drawable/" + opcion + actual; // where myresource (without
													// the extension) is the
													// file
		int imageResource = getResources().getIdentifier(uri, null,
				getPackageName());
		imagen.setImageResource(imageResource);
	}

	/**
	 * Steps forward, wrapping from 100 to 1, and commits the index at once so a restart resumes
	 * here. Reaching 25, 50, 75 or 100 requests an interstitial.
	 */
	private void aumentarActual() {
		actual++;
		if (actual > numImagenes) {
			actual = 1;
		}

		SharedPreferences settings1 = this.getSharedPreferences("actual", MODE_WORLD_READABLE);
		SharedPreferences.Editor prefsEditor1 = settings1.edit();
		prefsEditor1.putInt("actual", actual);
		prefsEditor1.commit();
		SharedPreferences settings2 = this.getSharedPreferences("op_actual", MODE_WORLD_READABLE);
		SharedPreferences.Editor prefsEditor2 = settings2.edit();
		prefsEditor2.commit();

		if(actual%25 == 0){
			InMediation.cargarInter(this);
		}
	}

	/**
	 * Steps back, wrapping from 1 to 100. That wrap lands on 100, a multiple of 25, so it also
	 * requests an interstitial.
	 */
	private void reducirActual() {
		actual--;
		if (actual < 1) {
			actual = numImagenes;
		}

		SharedPreferences settings1 = this.getSharedPreferences("actual", MODE_WORLD_READABLE);
		SharedPreferences.Editor prefsEditor1 = settings1.edit();
		prefsEditor1.putInt("actual", actual);
		prefsEditor1.commit();
		SharedPreferences settings2 = this.getSharedPreferences("op_actual", MODE_WORLD_READABLE);
		SharedPreferences.Editor prefsEditor2 = settings2.edit();
		prefsEditor2.commit();

		if(actual%25 == 0){
			InMediation.cargarInter(this);
		}
	}

	private void doSendIntent() {

		long nombreTemp = System.currentTimeMillis();
		FileOutputStream fos = null;
		try
		{
			String shareUri = "drawable/"+ opcion + actual; // where myresource
			// (without the extension) is the file
			int shareRes = getResources().getIdentifier(shareUri, null, getPackageName());

			// Decodes the current drawable into a bitmap and re-encodes it as JPEG at quality 85.
			// Any exception during this returns without sharing.
			InputStream is = getResources().openRawResource(shareRes);
			Bitmap bitmap  = BitmapFactory.decodeStream(is);
			is.close();
			fos = new FileOutputStream(Environment.getExternalStorageDirectory().getPath()+"/"+nombreTemp+"-"+actual+".jpeg");
			bitmap.compress(Bitmap.CompressFormat.JPEG, 85, fos);
			fos.close();
		}
		catch (Exception e) { return; }
		// The share intent is sent only once the file above is written.
		final Intent sendIntent = new Intent(android.content.Intent.ACTION_SEND);
		sendIntent.setType("image/jpeg");
		sendIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
		sendIntent.putExtra(android.content.Intent.EXTRA_TEXT, getResources().getString(R.string.compartir) + " '" + getResources().getString(R.string.app_name) + "' " + getResources().getString(R.string.descargar) + "https://play.google.com/store/apps/details?id=" + getPackageName());
		// Rebuilt from the same path as the FileOutputStream above, so the receiving app reads the
		// file just written.
		Uri foto = Uri.parse("file://" + Environment.getExternalStorageDirectory().getPath()+"/"+nombreTemp+"-"+actual+".jpeg");
		sendIntent.putExtra(android.content.Intent.EXTRA_STREAM, foto);
		startActivityForResult(sendIntent, 0);

	}

	/**
	 * Android calls this only for configuration changes that the activity handles itself; it sets
	 * the current image again.
	 */
	public void onConfigurationChanged(Configuration newConfig) {

		super.onConfigurationChanged(newConfig);
		String uri = "drawable/" + opcion + actual; // where myresource (without
													// the extension) is the
													// file
		int imageResource = getResources().getIdentifier(uri, null,
				getPackageName());
		imagen.setImageResource(imageResource);
	}

	// chequea la conexion a internet
	public static boolean verificaConexion(Context ctx) {
		// Checks every network rather than only the active one and returns true if any is
		// CONNECTED. Any exception gives false.
		boolean bConectado = false;
		try {
			ConnectivityManager connec = (ConnectivityManager) ctx
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			// recupera todas las redes (tanto móviles como wifi)
			NetworkInfo[] redes = connec.getAllNetworkInfo();
			for (int i = 0; i < redes.length; i++) {
				// si alguna red tiene conexion, se devuelve true
				if (redes[i].getState() == NetworkInfo.State.CONNECTED)
					bConectado = true;
			}
		} catch (Exception e) {
			bConectado = false;
		}
		return bConectado;

	}

	/**
	 * Builds and shows a dialog with five white-text category checkboxes and an Aceptar button
	 * stacked vertically.
	 */
	public void mostrarMenu(){
		Dialog dialog = new Dialog(this);
		dialog.setTitle("Menu");

		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		// The size is the screen minus margins: height loses 120 dp plus 90 px, and width loses 20
		// px. On a 1080x1920 screen at density 3 this gives 1060 by 1920 - 360 - 90 = 1470.
		int px = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120, getResources().getDisplayMetrics());
		int height = displaymetrics.heightPixels;
		int width = displaymetrics.widthPixels;
		height -= px;
		height -= 90;
		width -= 20;

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width,height);

		LinearLayout ll = new LinearLayout(this);
		ll.setOrientation(LinearLayout.VERTICAL);

		CheckBox item1 = new CheckBox(this);
		CheckBox item2 = new CheckBox(this);
		CheckBox item3 = new CheckBox(this);
		CheckBox item4 = new CheckBox(this);
		CheckBox item5 = new CheckBox(this);

		item1.setText("Rom nticas");
		item1.setTextColor(0xFFFFFFFF);
		item2.setText("Piropos");
		item2.setTextColor(0xFFFFFFFF);
		item3.setText("Para ligar");
		item3.setTextColor(0xFFFFFFFF);
		item4.setText("San Valentin");
		item4.setTextColor(0xFFFFFFFF);
		item5.setText("Enamorar");
		item5.setTextColor(0xFFFFFFFF);

		ll.addView(item1);
		ll.addView(item2);
		ll.addView(item3);
		ll.addView(item4);
		ll.addView(item5);

		Button b1 = new Button(this);
		b1.setText("Aceptar");

		ll.addView(b1);

		dialog.setContentView(ll);



		dialog.show();
	}

	@Override
	public void onBackPressed() {
		finish();
		Intent intent = new Intent(this, Menu.class);
		startActivity(intent);
	}

}
