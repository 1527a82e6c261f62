/*
 * Sets up a game against the computer: two radio groups record which mark the human takes and the
 * difficulty, and each mode button passes both choices to its board screen as the "Difficulty" and
 * "Player" intent extras. The choices live only in fields of this screen and start as X and easy.
 * Like the other menus, it loads a banner ad on creation, releases the ad before finishing, and
 * finishes itself after opening the chosen screen. The take mode rejects the hard setting with a
 * toast and stays on this screen.
 */
package rallano.comg.supertic_tac_toe;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import rallano.comg.classic.ClassicCompBoard;
import rallano.comg.field.FieldCompBoard;
import rallano.comg.take.TakeCompBoard;
import rallano.comg.ultimate.UltCompBoard;

public class SelectMenuComp extends Activity {
    /**
     * 1 for X and 2 for O; sent unchanged to the board as the "Player" extra.
     */
    private int player = 1;
    /**
     * 0 for easy and 1 for hard; sent as the "Difficulty" extra.
     */
    private int diff = 0;
    AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selectg_comp);
        adView = (AdView)this.findViewById(R.id.adViewComp);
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

    public void classicClick(View v){
        // The extras carry the radio choices as they stand at the moment of the press; radios that
        // were never touched leave the defaults, X and easy.
        Intent intent = new Intent(this, ClassicCompBoard.class);
        intent.putExtra("Difficulty", diff);
        intent.putExtra("Player", player);
        startActivity(intent);
        adView.destroy();
        finish();
    }

    public void fieldClick(View v){
        Intent intent = new Intent(this, FieldCompBoard.class);
        intent.putExtra("Difficulty", diff);
        intent.putExtra("Player", player);
        startActivity(intent);
        adView.destroy();
        finish();
    }

    public void ultClick(View v){
        Intent intent = new Intent(this, UltCompBoard.class);
        intent.putExtra("Difficulty", diff);
        intent.putExtra("Player", player);
        startActivity(intent);
        adView.destroy();
        finish();
    }

    public void takeClick(View v){
        Intent intent = new Intent(this, TakeCompBoard.class);
        intent.putExtra("Difficulty", diff);
        intent.putExtra("Player", player);
        // The intent is built before the check but is only started when diff is 0; with hard
        // chosen, a toast appears and both the ad and this screen stay as they are.
        if(diff == 1)
            notAvail();
        else {
            startActivity(intent);
            adView.destroy();
            finish();
        }
    }

    //method for player choosing X or O. X is player playing first
    // player = 1 means you choose X, player other than 1 means you choose O
    public void onPlayerClicked(View v){
        // A view that is not a RadioButton would throw ClassCastException here; the checked test
        // ignores calls where the button ends up unchecked.
        boolean checked = ((RadioButton)v).isChecked();
        switch(v.getId()){
            case R.id.sg2p_x:
                if(checked)
                    player = 1;
                break;
            case R.id.sg2p_o:
                if(checked)
                    player = 2;
                break;
        }

    }

    //method for choosing difficulty. easy is diff==0, hard is diff==1;
    public void onDiffClicked(View v){
        boolean checked = ((RadioButton)v).isChecked();
        switch(v.getId()){
            case R.id.sg2p_easy:
                if(checked)
                    diff = 0;
                break;
            case R.id.sg2p_hard:
                if(checked)
                    diff = 1;
                break;
        }
    }

    private void notAvail(){
        String p = "This difficulty is not available at the moment. Coming soon!";
        Context context = getApplicationContext();
        Toast toast = Toast.makeText(context, p, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.show();
    }
}
