// Stand-in for the OM SDK service script (omsdk-v1.js, version 1.1.3-19): the stand-in OM SDK in stubs/sdk runs no script.
