// The page's API: AutoTools.x(...) calls the app through the AutoToolsAndroid bridge.
var AutoTools = {
    sendCommand: function (command, commandName, vibrateOnSuccess) {
        AutoToolsAndroid.sendCommand(command, commandName || "", !!vibrateOnSuccess);
    },
    showToast: function (text) { AutoToolsAndroid.showToast(text); },
    browseUrl: function (url) { AutoToolsAndroid.browseUrl(url); },
    hapticFeedback: function () { AutoToolsAndroid.hapticFeedback(); },
    vibrate: function (pattern) { AutoToolsAndroid.vibrate(pattern); },
    getInput: function () { return JSON.parse(AutoToolsAndroid.getInput()); },
    getOverlayPosition: function () { return JSON.parse(AutoToolsAndroid.getOverlayPosition()); },
    getTextInput: function (defaultValue, title, message) { return AutoToolsAndroid.getTextInput(defaultValue || "", title || "", message || ""); },
    say: function (words, language) { AutoToolsAndroid.say(words, language || ""); },
    setSize: function (width, height) { AutoToolsAndroid.setSize(String(width), String(height)); },
    setLayout: function (width, height, x, y, gravity) { AutoToolsAndroid.setLayout(String(width), String(height), String(x), String(y), gravity || 0); },
    setWindowFlags: function (flags) { AutoToolsAndroid.setWindowFlags(flags); },
    setFling: function (negativeX, negativeY, positiveX, positiveY) {
        AutoToolsAndroid.setflingOnNegativeX(!!negativeX);
        AutoToolsAndroid.setflingOnNegativeY(!!negativeY);
        AutoToolsAndroid.setflingOnPositiveX(!!positiveX);
        AutoToolsAndroid.setflingOnPositiveY(!!positiveY);
    },
    setDrag: function (inX, inY) {
        AutoToolsAndroid.setDragInX(!!inX);
        AutoToolsAndroid.setDragInY(!!inY);
    },
    setWidth: function (width) { AutoToolsAndroid.setWidth(String(width)); },
    setHeight: function (height) { AutoToolsAndroid.setHeight(String(height)); }
};

// Called by the app with new values of the page's JavaScript variables, {id: value}, when it
// updates a page in place; a page that defines autoToolsValuesUpdated(values) redraws there.
function autoToolsUpdateValues(values) {
    for (var id in values) window[id] = values[id];
    if (typeof autoToolsValuesUpdated === "function") autoToolsValuesUpdated(values);
}
