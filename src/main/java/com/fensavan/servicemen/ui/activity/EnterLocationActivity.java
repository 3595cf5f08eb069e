/*
 * Lets the user settle on an address, either by typing with autocomplete suggestions or from the
 * device's current position, and then passes latitude, longitude and address text to
 * SignUpActivity. Each text change starts a PlacesTask whose JSON result replaces the suggestion
 * adapter, and picking a suggestion stores its description in strfinal. Tapping the
 * current-location view starts the TrackGPS service; coordinates arrive in getCurrentLatLong,
 * which this activity exposes through the static currentLatLan field, and TaskAddress then
 * reverse-geocodes them into strformatedaddress. On Next, a picked suggestion is forward-geocoded
 * by GetLocation before sign-up opens, while a GPS address is sent directly with the stored
 * coordinates.
 */
package com.fensavan.servicemen.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;
import android.widget.Toast;


import com.fensavan.servicemen.Adapter.AddresAdapter;
import com.fensavan.servicemen.R;
import com.fensavan.servicemen.rest.RestService;
import com.fensavan.servicemen.extras.TrackGPS;
import com.fensavan.servicemen.interfacess.CurrentLatLan;
import com.fensavan.servicemen.model.LatLangAddressModal;
import com.fensavan.servicemen.sheardprfrances.ConfigPref;
import com.fensavan.servicemen.utils.LocationModel;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EnterLocationActivity extends BaseActivity implements View.OnClickListener,CurrentLatLan {
    /**
     * Static handle to this activity as a CurrentLatLan, assigned in onCreate so that code outside
     * the activity can reach getCurrentLatLong.
     */
    public static CurrentLatLan currentLatLan;
    ConfigPref pref;
    /**
     * Coordinates put into the sign-up intent; set by getCurrentLatLong on the GPS path or by
     * GetLocation on the typed-address path.
     */
    double latitude,longitude;
    ArrayList<String> savedatalist2;
    private AutoCompleteTextView atvPlaces;
    private PlacesTask placesTask;
    private AddresAdapter addresAdapter;
    /**
     * Suggestions currently shown; PlacesTask replaces this reference with a new list and builds a
     * new adapter around it rather than changing the old list.
     */
    private List<AddressModel.PredictionsBean> predictionsBeen=new ArrayList<>();
    private TextView mTv_UserCurrentLoc;
    private TextView mTv_BtnNext;
    private TrackGPS gps;
    private LocationModel locationlat;
    /**
     * Set to the newest instance in each onCreate and returned by getInstanse.
     */
    public static EnterLocationActivity instanse;
    private TextView tv_showlocation;
    private List<LatLangAddressModal.ResultsBean> resultsBeen;
    private ProgressDialog mProgressDialogs;
    /**
     * Address picked from the suggestion list; when non-null, Next takes the forward-geocoding
     * path. TaskAddress sets it back to null when a GPS address arrives.
     */
    private String strfinal;
    /**
     * First formatted address from reverse geocoding; Next uses it only when strfinal is null.
     */
    private String strformatedaddress;

    public static EnterLocationActivity getInstanse() {
        return instanse;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter_location);
        instanse = this;
        findToolBar(true, false, "");
        // Registers this activity as the receiver of location callbacks before the views are wired
        // up.
        currentLatLan = this;
        intiView();
    }

    private void intiView() {


        pref = new ConfigPref(this);
        savedatalist2 = new ArrayList<>();
        mTv_UserCurrentLoc = findViewById(R.id.tv_current_location);
        mTv_BtnNext = findViewById(R.id.tv_btnnext);
        mTv_UserCurrentLoc.setOnClickListener(this);
        mTv_BtnNext.setOnClickListener(this);


        atvPlaces = findViewById(R.id.atv_places);
        addresAdapter = new AddresAdapter(this, predictionsBeen);
        atvPlaces.setAdapter(addresAdapter);
        // setText on the picked description also fires the text watcher below, so one more
        // autocomplete request goes out for the full description.
        atvPlaces.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.e("ItemClick Value", addresAdapter.getItem(position).getDescription());
                strfinal = addresAdapter.getItem(position).getDescription();
                atvPlaces.setText(strfinal);
            }
        });
        atvPlaces.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An AsyncTask instance can execute only once, so each change, including
                // programmatic setText calls, gets a new PlacesTask; earlier tasks are not
                // cancelled, and whichever finishes last supplies the adapter.
                placesTask = new PlacesTask();
                placesTask.execute(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    @Override
    public void onClick(View v) {
        // The dialog shown here stays up until getCurrentLatLong receives two non-null values.
        if (v == mTv_UserCurrentLoc) {
            mProgressDialogs = new ProgressDialog(EnterLocationActivity.this);
            mProgressDialogs.setTitle("Loading...");
            mProgressDialogs.setMessage("Please Wait..."); // Setting Message
            mProgressDialogs.show(); // Display Progress Dialog
            startService(new Intent(EnterLocationActivity.this, TrackGPS.class));

        } else if (v == mTv_BtnNext) {
            mProgressDialogs = new ProgressDialog(EnterLocationActivity.this);
            mProgressDialogs.setTitle("Loading...");
            mProgressDialogs.setMessage("Please Wait..."); // Setting Message
            mProgressDialogs.show(); // Display Progress Dialog

            // A picked suggestion takes priority over a GPS address; text typed but never picked
            // from the list sets neither field and ends in the "Please Fill Address!" toast.
            if (strfinal != null) {
                if (mProgressDialogs != null && mProgressDialogs.isShowing()) {
                    mProgressDialogs.dismiss();
                }
                // The dialog is already dismissed when geocoding starts; SignUpActivity is opened
                // from GetLocation.onPostExecute only if coordinates come back.
                new GetLocation().execute();
            }
            else if(strformatedaddress!= null){
                if (mProgressDialogs != null && mProgressDialogs.isShowing()) {
                    mProgressDialogs.dismiss();
                }
                Intent intent = new Intent(EnterLocationActivity.this, SignUpActivity.class);
                // Coordinates travel as strings under the keys "latitude", "lontitude" and
                // "address", which the receiving activity must read with the same spelling; for
                // example, 12.97 is sent as "12.97".
                intent.putExtra("latitude",String.valueOf(latitude));
                intent.putExtra("lontitude",String.valueOf(longitude));
                intent.putExtra("address",strformatedaddress);
                Log.d("lats", latitude+"\t"+longitude);
                startActivity(intent);
            } else
            {
                mProgressDialogs.dismiss();
                Toast.makeText(this, "Please Fill Address!", Toast.LENGTH_SHORT).show();
            }

        }
    }


    @Override
    public void getCurrentLatLong(Object lat, Object lang) {
        // Both arguments must be Strings or the casts throw ClassCastException; if either is null
        // nothing happens and the progress dialog stays up.
        String Strlatitude = (String)lat;
        String Strlongitude = (String)lang;

        if(Strlatitude != null && Strlongitude != null){
            if (mProgressDialogs != null && mProgressDialogs.isShowing()) {
                mProgressDialogs.dismiss();
            }
            // Double.valueOf throws NumberFormatException on non-numeric text; for example,
            // "12.9716" becomes 12.9716.
            latitude = Double.valueOf(Strlatitude);
            longitude = Double.valueOf(Strlongitude);
            new TaskAddress().execute();
        }
    }

    /**
     * Fetches autocomplete predictions for a single query string, restricted by
     * components=country:IN, and swaps a fresh adapter into the text view on the main thread.
     */
    public class PlacesTask extends AsyncTask<String, Void, String> {

        // Invoked by execute() method of this object
        @Override
        protected String doInBackground(String... place) {
            // For storing data from web service
            String data = null;

            String input = "";
            try {
                // Encoding keeps spaces and symbols valid in the query, for example "MG Road"
                // becomes "MG+Road"; if encoding fails, the request is sent with an empty input.
                input = "input=" + URLEncoder.encode(place[0], "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                input = "input=";
            }

            // Building the parameters to the web service
            String parameters = RestService.mapsUrl() + "maps/api/place/autocomplete/json?" + input + "&components=country:IN&key=YOUR_API_KEY";
            try {
                // Fetching the data from we service
                data = downloadUrl(parameters);

            } catch (IOException e) {
                e.printStackTrace();
            }
            return data;
        }

        // Executed after the complete execution of doInBackground() method
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // A null result means the download failed, so the previous suggestions stay in place.
            if (result == null) return;
            Log.e("Google Place Responszzz", result);

            AddressModel addressModel = new Gson().fromJson(result, AddressModel.class);
            predictionsBeen = addressModel.getPredictions();
            // A new adapter is required because predictionsBeen now points at a new list that the
            // old adapter never received.
            addresAdapter = new AddresAdapter(EnterLocationActivity.this, predictionsBeen);
            atvPlaces.setAdapter(addresAdapter);
            addresAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Blocking forward geocode, so it must run off the main thread, as GetLocation does. The body
     * is read one byte at a time into the builder, and the first entry of results supplies the
     * position; any JSON problem, such as an empty results array where getJSONObject(0) throws,
     * returns null.
     */
    public static LocationModel getLatLongFromGivenAddress(Context context, String address) {

        LocationModel loc= new LocationModel();
        String uri = RestService.mapsUrl() + "maps/api/geocode/json?address=" +
                Uri.encode(address) + "&sensor=false";
        try {
            HttpGet httpGet = new HttpGet(uri);
            HttpClient client = new DefaultHttpClient();
            HttpResponse response;
            StringBuilder stringBuilder = new StringBuilder();
            try {
                // I/O failures are only logged and leave the builder empty; parsing "" below then
                // throws JSONException, so the method returns null.
                response = client.execute(httpGet);
                HttpEntity entity = response.getEntity();
                InputStream stream = entity.getContent();
                int b;
                while ((b = stream.read()) != -1) {
                    stringBuilder.append((char) b);
                }
                stream.close();
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Each call builds its own DefaultHttpClient, so its connection manager is shut down
            // here once the body has been read.
            client.getConnectionManager().shutdown();
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject = new JSONObject(stringBuilder.toString());
                // For a body such as
                // {"results":[{"geometry":{"location":{"lat":12.97,"lng":77.59}}}]}, this yields
                // lat 12.97 and lng 77.59.
                double lng = ((JSONArray)jsonObject.get("results")).getJSONObject(0)
                        .getJSONObject("geometry").getJSONObject("location")
                        .getDouble("lng");
                double lat = ((JSONArray)jsonObject.get("results")).getJSONObject(0)
                        .getJSONObject("geometry").getJSONObject("location")
                        .getDouble("lat");
                loc.setLatitude(lat);
                loc.setLongtitude(lng);
                Log.d("latitude", String.valueOf(lat));
                Log.d("longitude", String.valueOf(lng));
            } catch (JSONException e) {
                e.printStackTrace();
                loc = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            loc = null;
        }
        return loc;
    }


    /**
     * Performs a GET on the given URL and returns the body, or null when an IOException while
     * connecting or reading is caught and logged; the finally block closes the stream and
     * disconnects, and only close() there can let the declared IOException escape.
     */
    private String downloadUrl(String strUrl) throws IOException {
        String data = null;
        InputStream iStream = null;
        HttpURLConnection urlConnection = null;
        try {
            URL url = new URL(strUrl);

            // Creating an http connection to communicate with url
            urlConnection = (HttpURLConnection) url.openConnection();

            // Connecting to url
            urlConnection.connect();

            // Reading data from url
            iStream = urlConnection.getInputStream();

            BufferedReader br = new BufferedReader(new InputStreamReader(iStream));

            StringBuilder sb = new StringBuilder();

            String line;
            while ((line = br.readLine()) != null) {
                // readLine drops line terminators, so the lines are joined without newlines, which
                // does not affect JSON parsing.
                sb.append(line);
            }

            data = sb.toString();

            br.close();

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (iStream != null) iStream.close();
            urlConnection.disconnect();
        }
        return data;
    }


    /**
     * Reverse-geocodes the latitude and longitude fields as they stand when the background work
     * runs.
     */
    private class TaskAddress extends AsyncTask<String, Void, String>{

        // Downloading data in non-ui thread
        String data=null;
        @Override
        protected String doInBackground(String... url) {
            // For latitude 12.97 and longitude 77.59, this produces "latlng=12.97,77.59".
            String parameters = RestService.mapsUrl() + "maps/api/geocode/json?"+"latlng="+latitude+","+longitude+"&key="+"YOUR_API_KEY";

            try {
                // Fetching the data from we service
                data = downloadUrl(parameters);
                Log.e("responsedata", "" + data);

            } catch (IOException e) {
                e.printStackTrace();
            }
            return data;
        }

        // Executed after the complete execution of doInBackground() method
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (result == null) return;
            LatLangAddressModal latLangAddressModal = new Gson().fromJson(result, LatLangAddressModal.class);
            List<LatLangAddressModal.ResultsBean> results = latLangAddressModal.getResults();
            // Only the first result's formatted address is used; a null or empty list leaves the
            // earlier address unchanged.
            if (results != null && results.size()>0)
            {
               strformatedaddress=results.get(0).getFormatted_address();
                if(strformatedaddress!=null){
                    // Clearing strfinal makes Next prefer this GPS address. The setText calls also
                    // fire the text watcher, which starts PlacesTask requests.
                    strfinal=null;
                    atvPlaces.setText("");
                    atvPlaces.setText(strformatedaddress);
                }
            }

        }
    }


    /**
     * Runs the blocking geocoder on strfinal in the background. If coordinates come back, it opens
     * SignUpActivity with them and strfinal as the address; otherwise it only shows a toast.
     */
    class GetLocation extends AsyncTask<Void, Void, LocationModel> {

        @Override
        protected LocationModel doInBackground(Void... voids) {
            // strfinal is read on the worker thread, so a suggestion picked after Next was tapped
            // but before this runs would be used instead.
            LocationModel latLang = getLatLongFromGivenAddress(EnterLocationActivity.this, strfinal);
            return latLang;
        }

        @Override
        protected void onPostExecute(LocationModel latLang) {
            super.onPostExecute(latLang);
            Log.e("Data", latLang != null ? latLang.getLatitude() + " : " + latLang.getLongtitude() : "no location");
            if (latLang != null) {
                latitude = latLang.getLatitude();
                longitude = latLang.getLongtitude();
                Intent intent = new Intent(EnterLocationActivity.this, SignUpActivity.class);
                intent.putExtra("latitude",String.valueOf(latitude));
                intent.putExtra("lontitude",String.valueOf(longitude));
                intent.putExtra("address",strfinal);

                startActivity(intent);
                Log.d("lat", latLang.getLatitude() + "\t" + latLang.getLongtitude());
            }
            else {
                Toast.makeText(EnterLocationActivity.this, "lanlan null", Toast.LENGTH_SHORT).show();
            }

        }

    }

}
