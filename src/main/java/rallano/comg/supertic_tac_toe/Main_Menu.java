/*
 * Shows the main menu with a banner ad loaded on creation. It sends the player to the
 * computer-opponent setup, the two-player setup or the rules screen. Each button releases the ad
 * view, starts the chosen screen and finishes this one, so the back button does not return here.
 */
package rallano.comg.supertic_tac_toe;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class Main_Menu extends Activity {
    AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main__menu);
        adView = (AdView)this.findViewById(R.id.adView);
        // A default request with no extra targeting; the ad view fills itself once the ad arrives.
        AdRequest adRequest =  new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    // The back button and the system finish this screen without a click, so the ad view is
    // released here as well.
    @Override
    protected void onDestroy(){
        adView.destroy();
        super.onDestroy();
    }

    public void compClick(View v){
        adView.destroy();
        startActivity(new Intent(Main_Menu.this, SelectMenuComp.class));
        finish();
    }

    public void twoplayerClick(View v){
        adView.destroy();
        startActivity(new Intent(Main_Menu.this, SelectMenu2p.class));
        finish();
    }

    public void abtClick(View v){
        adView.destroy();
        startActivity(new Intent(Main_Menu.this, About.class));
        finish();
    }
}
