/*
 * Drives the sign-up, e-mail login and Facebook login screens under Robolectric and checks their
 * effects in three places: the skier row in the local SkieurBDD table, the application's
 * myskiSkieurData field, and the next activity started. The backoffice address is a static config
 * field, reset before each test from the skiplus.backoffice system property. The facebook.user
 * property picks the Facebook identity. Both are process-wide, so each test resets what it
 * changes. signUp fills in and submits the form, and storedSkier reads back what was saved.
 */
package com.zenberel.skiplus.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.zenberel.montagne.base.activity.BaseApplication;
import com.zenberel.montagne.base.config.BaseCommonConfig;
import com.zenberel.montagne.base.myski.bdd.SkieurBDD;
import com.zenberel.montagne.base.myski.loader.BaseLoaderMyski;
import com.zenberel.montagne.base.myski.metier.BaseMetierSkieur;
import com.zenberel.skiplus.AppTestSupport;
import com.zenberel.skiplus.R;
import com.zenberel.skiplus.StarterActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private final BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();

    @Before
    public void pointAtTheReplacementServer() {
        // The field is static and shared by every test in the JVM, so it is reset before each one,
        // including after a test that pointed it at a failing path.
        BaseCommonConfig.IP_BACKOFFICE_SKIPLUS = System.getProperty("skiplus.backoffice");
    }

    @After
    public void noFacebookUser() {
        // System properties outlive the test, so a Facebook identity left set would change the
        // login of every later test.
        System.clearProperty("facebook.user");
    }

    /**
     * The cast is unchecked, so id must name an EditText on the screen.
     */
    private static void type(BaseActivityMySkiSignin signin, int id, String text) {
        ((EditText) signin.findViewById(id)).setText(text);
    }

    /** The sign-up screen, filled in with the terms accepted and sent. */
    private static BaseActivityMySkiSignin signUp(String prenom, String nom, String mail, String pass) {
        BaseActivityMySkiSignin signin = AppTestSupport.start(BaseActivityMySkiSignin.class);
        type(signin, R.id.base_myski_signin_prenom, prenom);
        type(signin, R.id.base_myski_signin_nom, nom);
        type(signin, R.id.base_myski_signin_mail, mail);
        type(signin, R.id.base_myski_signin_pass, pass);
        ((CheckBox) signin.findViewById(R.id.base_myski_signin_cgu)).setChecked(true);
        // The header's sign-up button submits the form. The terms box is checked first because the
        // empty sign-up test shows an unchecked box is reported as an error.
        signin.findViewById(R.id.skiplus_header_inscrire).performClick();
        AppTestSupport.settle();
        return signin;
    }

    private BaseMetierSkieur storedSkier() {
        // Opens the table read-only, takes the first skier and closes it again. It returns null
        // when no skier is stored, which the refusal tests rely on.
        SkieurBDD skieurs = new SkieurBDD(app);
        skieurs.openRead();
        BaseMetierSkieur skieur = skieurs.getFirstSkieur();
        skieurs.close();
        return skieur;
    }

    @Test
    public void emptySignUpShowsEveryErrorAndSendsNothing() {
        BaseActivityMySkiSignin signin = AppTestSupport.start(BaseActivityMySkiSignin.class);
        // Only the mail field gets text, and that text has no @, so every field fails its own
        // check: four empty inputs, a malformed address and the unchecked terms box.
        type(signin, R.id.base_myski_signin_mail, "no-at-sign");
        signin.findViewById(R.id.skiplus_header_inscrire).performClick();
        AppTestSupport.settle();
        assertEquals(signin.getString(R.string.prenomError), ((EditText) signin.findViewById(R.id.base_myski_signin_prenom)).getError().toString());
        assertEquals(signin.getString(R.string.nomError), ((EditText) signin.findViewById(R.id.base_myski_signin_nom)).getError().toString());
        assertEquals(signin.getString(R.string.skiplus_signin_mail_error), ((EditText) signin.findViewById(R.id.base_myski_signin_mail)).getError().toString());
        assertEquals(signin.getString(R.string.passError), ((EditText) signin.findViewById(R.id.base_myski_signin_pass)).getError().toString());
        assertEquals(signin.getString(R.string.skiplus_signin_cgu_error), ((CheckBox) signin.findViewById(R.id.base_myski_signin_cgu)).getError().toString());
        // Besides showing the errors, the failed submission must leave both the table and the
        // application field empty.
        assertNull(storedSkier());
        assertNull(app.myskiSkieurData);

        // Reading the terms from the sign-up screen passes the "hide" extra as true, which
        // SettingsTest shows hides the terms screen's bottom bar.
        signin.findViewById(R.id.base_myski_signin_read_cgu).performClick();
        Intent cgu = AppTestSupport.next(signin);
        assertEquals(MyskiActivityCGU.class.getName(), cgu.getComponent().getClassName());
        assertTrue(cgu.getBooleanExtra("hide", false));
    }

    @Test
    public void signUpCreatesTheAccountAndStoresTheSkier() {
        BaseActivityMySkiSignin signin = signUp("Léa", "Morel", "lea@ski.example", "glisse");

        BaseMetierSkieur stored = storedSkier();
        assertEquals("Léa", stored.getPrenom());
        // The stored row and the in-memory skier must be the same account, matched by id.
        assertEquals(stored.getId(), app.myskiSkieurData.getId());
        assertTrue(signin.isFinishing());
        // A fresh login with the same address and password returning code 0 shows the account
        // exists on the server, not only in the local row.
        assertEquals(0, new BaseMetierSkieur(BaseLoaderMyski.login("lea@ski.example", "glisse", 0)).getCodeRetour());
    }

    @Test
    public void refusedSignUpStoresNothingAndTheNextStartOpensTheGate() {
        // The test expects the backoffice to refuse this sign-up, so the screen stays open and
        // nothing is stored.
        BaseActivityMySkiSignin signin = signUp("Anne", "Roux", "anne@ski.example", "autre");
        assertNull(storedSkier());
        assertFalse(signin.isFinishing());

        // With firstrun2 set to false and no skier stored, the next StarterActivity start is
        // expected to open the account screen BaseActivityMySki.
        app.getSharedPreferences("com.zenberel.skiplus", Context.MODE_PRIVATE).edit().putBoolean("firstrun2", false).commit();
        StarterActivity starter = AppTestSupport.start(StarterActivity.class);
        assertEquals(BaseActivityMySki.class.getName(), AppTestSupport.next(starter).getComponent().getClassName());
    }

    @Test
    public void wrongPasswordShowsOnThePasswordField() {
        BaseActivityMyskiLogin login = AppTestSupport.start(BaseActivityMyskiLogin.class);
        ((EditText) login.findViewById(R.id.base_myski_login_inputEmail)).setText("anne@ski.example");
        ((EditText) login.findViewById(R.id.base_myski_login_inputMdp)).setText("wrong");
        login.findViewById(R.id.base_myski_login_btnLogin).performClick();
        AppTestSupport.settle();
        // The error text is compared with a literal, not with a string resource.
        assertEquals("Mot de passe invalid", ((EditText) login.findViewById(R.id.base_myski_login_inputMdp)).getError().toString());
        assertNull(storedSkier());
        assertNull(app.myskiSkieurData);
    }

    @Test
    public void facebookLoginOfAnUnknownUserCreatesTheAccount() {
        // The value reads as id|first name|last name, as the later assertions on the stored first
        // name and Facebook id show.
        System.setProperty("facebook.user", "5005|Paul|Alpin");
        BaseActivityMySki gate = AppTestSupport.start(BaseActivityMySki.class);
        gate.findViewById(R.id.base_myski_btnLoginFacebook).performClick();
        AppTestSupport.settle();

        // A successful Facebook login goes back to StarterActivity.
        assertEquals(StarterActivity.class.getName(), AppTestSupport.next(gate).getComponent().getClassName());
        BaseMetierSkieur stored = storedSkier();
        assertEquals("Paul", stored.getPrenom());
        assertEquals(5005, stored.getIdFacebook());
        // A second Facebook login with the same id returning code 0 shows the account was created
        // on the server.
        assertEquals(0, new BaseMetierSkieur(BaseLoaderMyski.loginFacebook("5005")).getCodeRetour());
    }

    @Test
    public void aFacebookLoginThatFailsTwiceStoresNothingAndStaysOnTheGate() {
        System.setProperty("facebook.user", "6006|Ines|Pic");
        // Appending absent/ points requests at a path the test expects to fail, so the Facebook
        // login cannot succeed.
        BaseCommonConfig.IP_BACKOFFICE_SKIPLUS = System.getProperty("skiplus.backoffice") + "absent/";
        try {
            BaseActivityMySki gate = AppTestSupport.start(BaseActivityMySki.class);
            gate.findViewById(R.id.base_myski_btnLoginFacebook).performClick();
            AppTestSupport.settle();
            // A null here means the gate started no activity.
            assertNull(AppTestSupport.next(gate));
            assertNull(storedSkier());
            assertNull(app.myskiSkieurData);
        } finally {
            // Restoring the address in finally keeps the failing path from reaching later tests
            // even when an assertion fails.
            pointAtTheReplacementServer();
        }
    }
}
