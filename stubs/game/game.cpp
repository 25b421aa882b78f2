// Stand-in for the game that the menu patches: its scene, and the native side of its Java peer (game/Scene.java).
#include <jni.h>

#include <cstdio>

#include "game.h"

namespace game {

static Scene start() {
    Scene s{};
    s.player = {12.5f, 1.0f, -3.25f, 1.0f, {6.0f, 6.0f, 6.0f, 5.0f}, 17.0f};
    s.fog = true;
    s.timeScale = 1.0f;
    for (const char *name : {"Bob", "Buck", "Bug", "Granny", "Grandpa"}) {
        s.enemies[name] = {true, false, {1.0f}};
    }
    return s;
}

static Scene running = start();

Scene &scene() {
    return running;
}

static std::string describe() {
    char line[256];
    const Player &p = running.player;
    std::snprintf(line, sizeof line, "player x=%.2f y=%.2f z=%.2f size=%.2f speeds=%.2f,%.2f,%.2f,%.2f jump=%.2f\n",
                  p.x, p.y, p.z, p.size, p.speeds[0], p.speeds[1], p.speeds[2], p.speeds[3], p.jumpForce);
    std::string text = line;
    std::snprintf(line, sizeof line, "world fog=%s timescale=%.2f\n", running.fog ? "on" : "off", running.timeScale);
    text += line;
    for (const auto &[name, enemy] : running.enemies) {
        text += name + " catches=" + (enemy.catches ? "yes" : "no") + " stopped=" + (enemy.stopped ? "yes" : "no") +
                " count=" + std::to_string(enemy.sizes.size()) + " sizes=";
        for (float size : enemy.sizes) {
            std::snprintf(line, sizeof line, "%.2f,", size);
            text += line;
        }
        text += "\n";
    }
    return text;
}

}

extern "C" {

JNIEXPORT jstring JNICALL Java_game_Scene_describe(JNIEnv *env, jclass) {
    return env->NewStringUTF(game::describe().c_str());
}

JNIEXPORT void JNICALL Java_game_Scene_walk(JNIEnv *, jclass, jfloat dx, jfloat dy, jfloat dz) {
    game::Player &p = game::running.player;
    p.x += dx;
    p.y += dy;
    p.z += dz;
}

JNIEXPORT void JNICALL Java_game_Scene_restart(JNIEnv *, jclass) {
    game::running = game::start();
}

}
