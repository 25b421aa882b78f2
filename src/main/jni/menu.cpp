// The menu's native part: the texts that FloatingModMenuService shows, and the patches it makes to the game.
#include <jni.h>

#include "game.h"

using game::Enemy;

// A 48x48 PNG, a cyan disc: the floating icon.
static const char *ICON = "iVBORw0KGgoAAAANSUhEUgAAADAAAAAwCAYAAABXAvmHAAAAm0lEQVR42u3aSw6AIBAEUe5/T8+BWxNjQPnMdFsk7uvtZIZSOJdz1Nr1SUanw4yGh0Fmh2+DrA5fCtkdPxURFT8FER0/hMgS/wmRLf41QhqQNb4bIQ3IHt9ESANU4h8RACIBavE3BAAAAAAAACAN4F8IwM/uBL5XSqYSzIaYzJkMdy3G6xYLDosVk8WSz2LNarPotnlqYPPYI/icUpXEjyvjisQAAAAASUVORK5CYII=";

static Enemy &enemy(const char *name) {
    return game::scene().enemies[name];
}

static void kill(const char *name) {
    enemy(name).sizes.clear();
}

static void clone(const char *name) {
    std::vector<float> &sizes = enemy(name).sizes;
    if (!sizes.empty()) sizes.push_back(sizes.front());
}

static void scale(const char *name, float value) {
    for (float &size : enemy(name).sizes) size = value;
}

extern "C" {

JNIEXPORT jstring JNICALL Java_com_belrinia_modmenu_FloatingModMenuService_Icon(JNIEnv *env, jobject) {
    return env->NewStringUTF(ICON);
}

JNIEXPORT jstring JNICALL Java_com_belrinia_modmenu_FloatingModMenuService_Title(JNIEnv *env, jobject) {
    return env->NewStringUTF("Mod Menu");
}

JNIEXPORT jstring JNICALL Java_com_belrinia_modmenu_FloatingModMenuService_Thanks(JNIEnv *env, jobject) {
    return env->NewStringUTF("<html><body style=\"color:white;text-align:center;font-size:12px\">"
                             "<b>Mod Menu</b><br>Thanks for playing!</body></html>");
}

JNIEXPORT jstring JNICALL Java_com_belrinia_modmenu_FloatingModMenuService_Link(JNIEnv *env, jobject) {
    return env->NewStringUTF("https://www.youtube.com/");
}

JNIEXPORT void JNICALL Java_com_belrinia_modmenu_FloatingModMenuService_hacks(JNIEnv *, jobject, jint id) {
    game::Scene &scene = game::scene();
    switch (id) {
        case 1: enemy("Bob").catches = !enemy("Bob").catches; break;
        case 2: enemy("Buck").catches = !enemy("Buck").catches; break;
        case 3: enemy("Granny").catches = !enemy("Granny").catches; break;
        case 4: enemy("Grandpa").catches = !enemy("Grandpa").catches; break;
        case 5: enemy("Bob").stopped = !enemy("Bob").stopped; break;
        case 6: enemy("Buck").stopped = !enemy("Buck").stopped; break;
        case 12: enemy("Granny").stopped = !enemy("Granny").stopped; break;
        case 13: enemy("Grandpa").stopped = !enemy("Grandpa").stopped; break;
        case 8: kill("Bob"); break;
        case 9: kill("Buck"); break;
        case 10: kill("Bug"); break;
        case 14: kill("Granny"); break;
        case 15: kill("Grandpa"); break;
        case 11: scene.fog = !scene.fog; break;
        case 30: clone("Bob"); break;
        case 32: clone("Buck"); break;
        case 34: clone("Bug"); break;
        case 36: clone("Granny"); break;
        case 38: clone("Grandpa"); break;
    }
}

JNIEXPORT void JNICALL Java_com_belrinia_modmenu_FloatingModMenuService_TimeScale(JNIEnv *, jobject, jfloat value) {
    game::scene().timeScale = value;
}

JNIEXPORT void JNICALL Java_com_belrinia_modmenu_FloatingModMenuService_PlayerScale(JNIEnv *, jobject, jfloat value) {
    game::scene().player.size = value;
}

JNIEXPORT void JNICALL Java_com_belrinia_modmenu_FloatingModMenuService_SpeedHack(JNIEnv *, jobject, jfloat value1,
                                                                                  jfloat value2, jfloat value3,
                                                                                  jfloat value4) {
    float *speeds = game::scene().player.speeds;
    speeds[0] = value1;
    speeds[1] = value2;
    speeds[2] = value3;
    speeds[3] = value4;
}

JNIEXPORT void JNICALL Java_com_belrinia_modmenu_FloatingModMenuService_JumpHack(JNIEnv *, jobject, jfloat value) {
    game::scene().player.jumpForce = value;
}

JNIEXPORT void JNICALL Java_com_belrinia_modmenu_FloatingModMenuService_BobScale(JNIEnv *, jobject, jfloat value) {
    scale("Bob", value);
}

JNIEXPORT void JNICALL Java_com_belrinia_modmenu_FloatingModMenuService_BuckScale(JNIEnv *, jobject, jfloat value) {
    scale("Buck", value);
}

JNIEXPORT void JNICALL Java_com_belrinia_modmenu_FloatingModMenuService_BugScale(JNIEnv *, jobject, jfloat value) {
    scale("Bug", value);
}

JNIEXPORT void JNICALL Java_com_belrinia_modmenu_FloatingModMenuService_GrannyScale(JNIEnv *, jobject, jfloat value) {
    scale("Granny", value);
}

JNIEXPORT void JNICALL Java_com_belrinia_modmenu_FloatingModMenuService_GrandpaScale(JNIEnv *, jobject, jfloat value) {
    scale("Grandpa", value);
}

JNIEXPORT jfloat JNICALL Java_com_belrinia_modmenu_FloatingModMenuService_x(JNIEnv *, jobject) {
    return game::scene().player.x;
}

JNIEXPORT jfloat JNICALL Java_com_belrinia_modmenu_FloatingModMenuService_y(JNIEnv *, jobject) {
    return game::scene().player.y;
}

JNIEXPORT jfloat JNICALL Java_com_belrinia_modmenu_FloatingModMenuService_z(JNIEnv *, jobject) {
    return game::scene().player.z;
}

}
