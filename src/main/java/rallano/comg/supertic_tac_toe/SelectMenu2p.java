/*
 * Lets two players on one device pick one of five game modes, each opening its own board screen
 * with no extras passed. A banner ad is loaded on creation and released either by a button handler
 * or in onDestroy. Every handler finishes this screen after starting the next one, so it is not
 * kept on the back stack.
 */
package rallano.comg.supertic_tac_toe;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import rallano.comg.classic.Classic2pBoard;
import rallano.comg.field.Field2pBoard;
import rallano.comg.push.Push2pBoard;
import rallano.comg.take.Take2pBoard;
import rallano.comg.ultimate.Ult2pBoard;

public class SelectMenu2p extends Activity {
    AdView adView;

    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selectg_2p);
        adView = (AdView)this.findViewById(R.id.adView2p);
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

    public void menuClick(View v){
        startActivity(new Intent(this, Main_Menu.class));
        adView.destroy();
        finish();
    }

    /**
     * Every mode handler repeats the same start, release and finish sequence, differing only in
     * the target board class.
     */
    public void classicClick(View v){
        startActivity(new Intent(this, Classic2pBoard.class));
        adView.destroy();
        finish();
    }

    public void fieldClick(View v){
        startActivity(new Intent(this, Field2pBoard.class));
        adView.destroy();
        finish();
    }

    public void ultClick(View v){
        startActivity(new Intent(this, Ult2pBoard.class));
        adView.destroy();
        finish();
    }

    public void pushClick(View v){
        startActivity(new Intent(this, Push2pBoard.class));
        adView.destroy();
        finish();
    }

    public void takeClick(View v){
        startActivity(new Intent(this, Take2pBoard.class));
        adView.destroy();
        finish();
    }
}
