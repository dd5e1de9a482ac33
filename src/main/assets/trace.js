// 页面调用原生插件 TRACEClass 的公共函数
function trace(action, args, ok) {
    cordova.exec(ok || function () {}, function (e) { console.log(action + ": " + e); }, "TRACEClass", action, args || []);
}
function query(name) {
    var m = new RegExp("[?&]" + name + "=([^&]*)").exec(location.search);
    return m ? decodeURIComponent(m[1]) : "";
}
