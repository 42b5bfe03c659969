/*
 * Runs the settings screen for a JSON-reading action and builds the output variable list and
 * validity check from an IntentJson. The screen has a file-path field with a file browser, a value
 * field, four checkboxes and a preview button. The enabled state of the checkboxes is recomputed
 * from the value text through manageEnabledPrefs: once on create, on each text change and on each
 * checkbox click. A result is valid only when it has JSON plus at least one input. isSynchronous
 * reports the fixed 60000 from getTimeoutMillis.
 */
package app.config;

import android.content.Intent;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.Preference;

import com.fenvolia.autotools.activity.ActivityWebView;
import com.fenvolia.autotools.intent.IntentJson;
import com.fenvolia.autotools.json.calculations.Calculation;
import com.fenvolia.autotools.json.calculations.Calculations;
import com.fenvolia.autotools.json.read.JsonReaderComplex;
import com.fenvolia.common.activity.BrowseForFiles;
import com.fenvolia.common.tasker.IntentTaskerPlugin;
import com.fenvolia.common.tasker.TaskerVariableClass;
import com.fenvolia.common.tasker.Util;

import java.util.ArrayList;
import java.util.Iterator;

import resources.Layouts;
import resources.Strings;

public abstract class JsonActionSettingsActivity extends BaseAutoToolsActivity {
    /**
     * All of these are filled in onCreate; every listener and onActivityResult assume onCreate has
     * run.
     */
    BrowseForFiles fileBrowser;
    CheckBoxPreference checkboxFour;
    CheckBoxPreference checkboxOne;
    CheckBoxPreference checkboxThree;
    CheckBoxPreference checkboxTwo;
    EditTextPreference filePathPreference;
    EditTextPreference valuePreference;

    @Override
    protected int getLayoutId() {
        return Layouts.json_settings;
    }

    private Preference.OnPreferenceClickListener getChangeListenerSubject() {
        // Each call builds a new listener. It ignores which checkbox was clicked and rereads the
        // stored value text; returning true marks the click as handled.
        return new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                JsonActionSettingsActivity.this.refreshPreferences();
                return true;
            }
        };
    }

    private void refreshPreferences() {
        // Reads the value the preference has already stored, so it is correct on create and after
        // checkbox clicks but not while a text change is still pending.
        updateEnabledPrefs(this.valuePreference.getText());
    }

    private void updateEnabledPrefs(String value) {
        // Passes the four checkbox key IDs in the order two, one, three, four to
        // manageEnabledPrefs along with the value text.
        manageEnabledPrefs(value, Strings.pref_checkbox_two, Strings.pref_checkbox_one, Strings.pref_checkbox_three, Strings.pref_checkbox_four);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // findPreference results are cast unchecked, so each key must exist on the screen with the
        // cast type, or onCreate throws.
        this.filePathPreference = (EditTextPreference) findPreference(getString(Strings.pref_file_path));
        // 23239 is the request code handed to the browser, which is later fed every activity
        // result.
        this.fileBrowser = new BrowseForFiles(this, 23239, this.filePathPreference, false);
        this.valuePreference = (EditTextPreference) findPreference(getString(Strings.pref_value));
        this.checkboxOne = (CheckBoxPreference) findPreference(getString(Strings.pref_checkbox_one));
        this.checkboxTwo = (CheckBoxPreference) findPreference(getString(Strings.pref_checkbox_two));
        this.checkboxThree = (CheckBoxPreference) findPreference(getString(Strings.pref_checkbox_three));
        this.checkboxFour = (CheckBoxPreference) findPreference(getString(Strings.pref_checkbox_four));
        // Sets the initial enabled state before any listener is attached, so the screen opens
        // matching the stored value.
        refreshPreferences();
        this.valuePreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                // The new text is passed directly because, while this listener runs, the
                // preference has not stored it yet; reading getText here would give the old value.
                JsonActionSettingsActivity.this.updateEnabledPrefs((String) newValue);
                return true;
            }
        });
        this.checkboxOne.setOnPreferenceClickListener(getChangeListenerSubject());
        this.checkboxTwo.setOnPreferenceClickListener(getChangeListenerSubject());
        this.checkboxThree.setOnPreferenceClickListener(getChangeListenerSubject());
        this.checkboxFour.setOnPreferenceClickListener(getChangeListenerSubject());
        findPreference(getString(Strings.pref_preview)).setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // Builds the action intent from the current values and opens its JSON in the web
                // view. The cast requires getTaskerIntentFromValues to return an IntentJson, and
                // the open call's result becomes the click result.
                return ActivityWebView.open(((IntentJson) JsonActionSettingsActivity.this.getTaskerIntentFromValues()).getJson());
            }
        });
    }

    @Override
    protected boolean showDozeIgnoreRequest() {
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The file browser gets each result after the base class has handled it.
        this.fileBrowser.onResult(requestCode, resultCode, data);
    }

    @Override
    protected boolean isResultValid(IntentTaskerPlugin taskerIntent) {
        return hasRequiredData((IntentJson) taskerIntent);
    }

    @Override
    protected int isSynchronous(IntentTaskerPlugin taskerIntent) {
        // The number returned here is the fixed timeout from getTimeoutMillis, so subclasses
        // change it there.
        return getTimeoutMillis((IntentJson) taskerIntent);
    }

    @Override
    protected void fillManualVarNames(IntentTaskerPlugin taskerIntent, ArrayList<TaskerVariableClass> arrayList) {
        addVariables((IntentJson) taskerIntent, arrayList);
    }

    /**
     * Lets other code in the package run the private refresh on a given activity.
     */
    static void refreshFromSwitch(JsonActionSettingsActivity jsonActionSettingsActivity) {
        jsonActionSettingsActivity.refreshPreferences();
    }

    static void applyTextChange(JsonActionSettingsActivity jsonActionSettingsActivity, String newText) {
        jsonActionSettingsActivity.updateEnabledPrefs(newText);
    }

    /**
     * Starts from the base class's variables, then appends in order: a multi-valued "atjsonpaths"
     * when JSON paths are set, one variable per name, one per calculation (plus its parent when
     * asked), and the custom variable. A null intent gives only the base variables.
     */
    protected void addVariables(IntentJson intent, ArrayList<TaskerVariableClass> varNames) {
        super.fillManualVarNames(intent, varNames);
        if (intent != null) {
            if (intent.getJsonPaths() != null) {
                String labelVarValues = getString(Strings.json_paths_label);
                TaskerVariableClass tvcPaths = new TaskerVariableClass("atjsonpaths", labelVarValues);
                tvcPaths.setMultiple(true);
                varNames.add(tvcPaths);
            }
            ArrayList<String> allVariableNames = new ArrayList();
            String listVariableName = intent.getVariableNames();
            // Explicit variable names win; the field list is used only when none are given.
            if (listVariableName == null) {
                // Fields that still hold Tasker variables are left out
                if (!(intent.getFields() == null || intent.getFields().contains("%"))) {
                    allVariableNames.addAll(Util.getVariableCompatibleNames(intent.getFields()));
                }
            } else {
                allVariableNames.addAll(Util.getVariableCompatibleNames(listVariableName));
            }
            Iterator<String> it = allVariableNames.iterator();
            while (it.hasNext()) {
                String variableCompatibleName = JsonReaderComplex.getVariableName(it.next());
                // A trailing "()" marks an array variable
                boolean isArrayVariable = variableCompatibleName.endsWith("()");
                if (isArrayVariable) {
                    // replace drops every "()" in the name, e.g. "items()" gives the multi-valued
                    // variable "items".
                    variableCompatibleName = variableCompatibleName.replace("()", "");
                }
                String labelVarValues = getString(Strings.json_variable_label);
                String descriptionVarValues = getString(Strings.json_variable_description);
                TaskerVariableClass jsonVariableThis = new TaskerVariableClass(variableCompatibleName, labelVarValues, descriptionVarValues);
                jsonVariableThis.setMultiple(isArrayVariable);
                varNames.add(jsonVariableThis);
            }
            // Calculations is queried with null for the other two arguments; each calculation
            // contributes its own named variable.
            for (Calculation calculation : Calculations.getCalculations(intent, null, null)) {
                String variableName = calculation.getVariableName();
                String labelCalculated = getString(calculation.getVariableLabel());
                String descriptionCalculated = getString(calculation.getVariableDescription());
                varNames.add(new TaskerVariableClass(variableName, labelCalculated, descriptionCalculated));
                if (intent.shouldAddParentVariables()) {
                    String variableNameSub = calculation.getParentVariableName();
                    // The parent entry reuses the calculation's label and description, only under
                    // its parent name.
                    String parentLabelCalculated = getString(calculation.getVariableLabel());
                    String parentDescriptionCalculated = getString(calculation.getVariableDescription());
                    varNames.add(new TaskerVariableClass(variableNameSub, parentLabelCalculated, parentDescriptionCalculated));
                }
            }
            String customVariableName = intent.getCustomVariableName();
            if (customVariableName != null) {
                // The custom name is made variable-compatible before it is added.
                varNames.add(new TaskerVariableClass(Util.getVariableCompatibleName(customVariableName), getString(Strings.custom_variable_label), getString(Strings.custom_variable_description)));
            }
        }
    }

    /**
     * Requires JSON plus at least one of seven inputs. For example, JSON with only keys set is
     * valid, while JSON alone is not.
     */
    protected boolean hasRequiredData(IntentJson intent) {
        if (intent.getJson() == null) {
            return false;
        }
        return (intent.getFields() == null && intent.getJsonPaths() == null && intent.getValues() == null && intent.getKeys() == null && intent.getArrayInput() == null && intent.getObjectInput() == null && intent.getCustomVariableName() == null) ? false : true;
    }

    protected int getTimeoutMillis(IntentJson intent) {
        // Same for every intent; subclasses override this to change what isSynchronous reports.
        return 60000;
    }

}
