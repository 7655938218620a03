/*
 * Shows one auction lot's address as a marker on a Google map. newInstance puts the address in the
 * argument bundle, and onCreateView reads it back, creates the MapView from any saved map state
 * and asks for the map asynchronously. Each lifecycle callback is forwarded to the MapView, and
 * onSaveInstanceState writes the map's state under the same bundle key that onCreateView reads.
 * When the map arrives, onMapReady places the marker from stored coordinates, or from a geocoder
 * lookup run on a background thread when the entry has none.
 */
package com.fentazo.auctions;

import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.svc.node.AddressCoordinates;
import com.fentazo.auctions.svc.node.AuctionLotAddressEntry;
import com.fentazo.auctions.util.BaseFragment;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.IOException;
import java.util.List;

public class AddressMapFragment extends BaseFragment implements com.google.android.gms.maps.OnMapReadyCallback {

    /**
     * The key is prefixed with the class name so it cannot clash with other keys in the same
     * argument bundle.
     */
    public static final String addressKey = AddressMapFragment.class.getName() + ".address";

    /**
     * Filled from the arguments in onCreateView. onMapReady reads its fields with no null check,
     * so newInstance must be given a non-null entry.
     */
    public AuctionLotAddressEntry address;
    public MapView mapView;


    @Override
    public String getAnalyticsScreenName() {
        return null;
    }

    /**
     * The entry travels as a Parcelable argument, so it is restored along with the fragment's
     * arguments when the fragment is recreated.
     */
    public static AddressMapFragment newInstance(AuctionLotAddressEntry address) {
        AddressMapFragment f = new AddressMapFragment();
        Bundle args = new Bundle();
        args.putParcelable(addressKey, address);
        f.setArguments(args);
        return f;
    }

    public AddressMapFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_map, container, false);

        // This stays null on first creation, and MapView.onCreate accepts null for a map with no
        // saved state.
        Bundle mapViewBundle = null;
        if (savedInstanceState != null) {
            mapViewBundle = savedInstanceState.getBundle("MapViewBundleKey");
        }

        Bundle args = getArguments();
        if (args != null) {
            address = args.getParcelable(addressKey);
        }
        mapView = view.findViewById(R.id.map);
        // MapView.onCreate has to run before getMapAsync. onMapReady then fires later with this
        // fragment as the callback, so address is already set by then.
        mapView.onCreate(mapViewBundle);
        mapView.getMapAsync(this);

        return view;
    }

    @Override
    public void onDestroy() {
        // The lifecycle forwards below assume onCreateView has run, since mapView is only assigned
        // there.
        mapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    @Override
    public void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // If a bundle is already stored under the key, it is reused so the map state is written
        // into that same bundle.
        Bundle mapViewBundle = outState.getBundle("MapViewBundleKey");
        if (mapViewBundle == null) {
            mapViewBundle = new Bundle();
            outState.putBundle("MapViewBundleKey", mapViewBundle);
        }

        mapView.onSaveInstanceState(mapViewBundle);
    }

    @Override
    public void onStart() {
        super.onStart();
        mapView.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        mapView.onStop();
    }

    // Called once the map is ready: marks the address and centers the camera on it
    @Override
    public void onMapReady(com.google.android.gms.maps.GoogleMap googleMap) {
        double lat = 0;
        double lon = 0;
        AddressCoordinates coordinatesEntry = address.gps_coordinates;
        // Joins line one and the city with ", ". The same text is the marker title and the
        // geocoder query, and a null field prints as "null".
        String addressLine = String.format("%1$s, %2$s", address.address_line_one, address.city);
        // Stored coordinates are used as they are, so no network lookup happens in this branch.
        if (coordinatesEntry != null) {
            lat = coordinatesEntry.latitude;
            lon = coordinatesEntry.longitude;
            MarkerOptions marker = new MarkerOptions()
                    .position(new LatLng(lat, lon))
                    .title(addressLine);
            googleMap.addMarker(marker);
        } else {
            // requireActivity throws if the fragment has already been detached by the time the map
            // is ready.
            Geocoder geocoder = new Geocoder(requireActivity());
            // The lookup blocks on the network, so it runs on a thread of its own; each match is
            // marked and centered on the main thread.
            Handler mainHandler = new Handler(Looper.getMainLooper());
            new Thread(() -> {
                try {
                    // Asks for at most one match. With no match, or on IOException, the camera stays
                    // on 0,0.
                    List<Address> addresses = geocoder.getFromLocationName(addressLine, 1);
                    // The lookup asks for at most one result, so this loop posts at most one
                    // marker and camera move to the main thread.
                    if (addresses != null) {
                        for (Address latLong : addresses) {
                            mainHandler.post(() -> {
                                MarkerOptions marker = new MarkerOptions()
                                        .position(new LatLng(latLong.getLatitude(), latLong.getLongitude()))
                                        .title(addressLine);
                                googleMap.addMarker(marker);
                                googleMap.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLng(marker.getPosition()));
                                googleMap.animateCamera(com.google.android.gms.maps.CameraUpdateFactory.zoomTo(15));
                            });
                        }
                    }
                } catch (IOException e) {
                    // A failed lookup is only logged, leaving the map with no marker.
                    e.printStackTrace();
                }
            }).start();
        }

        // Centers on the stored coordinates, or on 0,0 until a geocoded match is centered.
        com.google.android.gms.maps.CameraUpdate center = com.google.android.gms.maps.CameraUpdateFactory.newLatLng(new LatLng(lat, lon));
        // The zoom is animated after the instant move, so the camera first jumps to the point and
        // then zooms in on it.
        com.google.android.gms.maps.CameraUpdate zoom = com.google.android.gms.maps.CameraUpdateFactory.zoomTo(15);

        googleMap.moveCamera(center);
        googleMap.animateCamera(zoom);
    }

}
