// The MRAID bridge of a banner's page. The page calls window.mraid; each call to the SDK is sent as
// an mraid://NAME?... URL, one at a time, the next once the SDK answers nativeCallComplete. The SDK
// sets the sizes, state and supported features and fires events through window.mraidBridge.
// "%@" is replaced with the SDK's config (a JSON object) before the page loads.
(function () {
  var config = %@;
  var listeners = {};
  var queue = [];
  var waiting = false;
  var state = 'loading';
  var viewable = false;
  var exposure = 0;
  var viewability = null;
  var supported = {};
  var sizes = {screen: {width: 0, height: 0}, max: {width: 0, height: 0}, current: {width: 0, height: 0}};

  function sendNext() {
    if (waiting || queue.length === 0) {
      return;
    }
    var call = queue.shift();
    var query = [];
    for (var key in call.params) {
      query.push(key + '=' + encodeURIComponent(call.params[key]));
    }
    waiting = true;
    window.location.href = 'mraid://' + call.name + (query.length > 0 ? '?' + query.join('&') : '');
  }

  function callNative(name, params) {
    queue.push({name: name, params: params});
    sendNext();
  }

  window.mraidBridge = {
    config: config,
    nativeCallComplete: function (name) {
      waiting = false;
      sendNext();
    },
    fireEvent: function (event, value) {
      if (event === 'viewableChange') {
        viewable = value;
      } else if (event === 'exposureChange') {
        exposure = value;
      }
      var each = (listeners[event] || []).slice();
      for (var i = 0; i < each.length; i++) {
        each[i](value);
      }
    },
    setScreenSize: function (width, height) {
      sizes.screen = {width: width, height: height};
    },
    setMaxSize: function (width, height) {
      sizes.max = {width: width, height: height};
    },
    setCurrentSize: function (width, height) {
      sizes.current = {width: width, height: height};
    },
    setState: function (newState) {
      state = newState;
    },
    setSupports: function (features) {
      supported = features;
    },
    setViewabilityState: function (newViewability) {
      viewability = newViewability;
    }
  };

  window.mraid = {
    getVersion: function () {
      return '2.0';
    },
    getState: function () {
      return state;
    },
    isViewable: function () {
      return viewable;
    },
    getExposure: function () {
      return exposure;
    },
    getViewabilityState: function () {
      return viewability;
    },
    supports: function (feature) {
      return supported[feature] === true;
    },
    getScreenSize: function () {
      return sizes.screen;
    },
    getMaxSize: function () {
      return sizes.max;
    },
    getCurrentSize: function () {
      return sizes.current;
    },
    addEventListener: function (event, listener) {
      (listeners[event] = listeners[event] || []).push(listener);
      callNative('addEventListener', {event: event});
    },
    removeEventListener: function (event, listener) {
      var each = listeners[event] || [];
      var index = each.indexOf(listener);
      if (index >= 0) {
        each.splice(index, 1);
      }
    },
    open: function (url) {
      callNative('open', {url: url});
    },
    playVideo: function (url) {
      callNative('playVideo', {url: url});
    }
  };
})();
